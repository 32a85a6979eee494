package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsalix.R;

import java.util.ArrayList;

/**
 * Adapter over the menu's visible items. When the menu has an expanded item, that item is
 * left out and the positions after it shift up by one.
 */
public final class MenuItemAdapter extends BaseAdapter {
    public final MenuListPresenter owner;
    /**
     * -1 when there is no expanded item; otherwise its index among visible items, which the
     * adapter hides.
     */
    public int expandedIndex = -1;

    public MenuItemAdapter(MenuListPresenter owner) {
        this.owner = owner;
        findExpandedIndex();
    }

    /**
     * Finds the position of the menu's expanded item among its visible items, or -1.
     */
    public final void findExpandedIndex() {
        MenuModel menu = owner.menu;
        MenuEntry expanded = menu.expandedItem;
        int found = -1;
        if (expanded != null) {
            // Refreshes the visible items before searching. The match is by identity, not
            // equals().
            menu.updateVisibleItems();
            ArrayList<MenuEntry> items = menu.visibleItems;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i) == expanded) {
                    found = i;
                    break;
                }
            }
        }
        this.expandedIndex = found;
    }

    @Override
    public MenuEntry getItem(int position) {
        MenuModel menu = owner.menu;
        menu.updateVisibleItems();
        ArrayList<MenuEntry> items = menu.visibleItems;
        int realPosition;
        // Skips the hidden item. Example: with expandedIndex 2, positions 0 and 1 map to 0 and 1,
        // and position 2 maps to 3.
        if (expandedIndex < 0 || position < expandedIndex) {
            realPosition = position;
        } else {
            realPosition = position + 1;
        }
        return items.get(realPosition);
    }

    @Override
    public int getCount() {
        MenuModel menu = owner.menu;
        menu.updateVisibleItems();
        int count = menu.visibleItems.size();
        if (expandedIndex < 0) {
            return count;
        }
        // One fewer, because the expanded item is hidden.
        return count - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Reuses convertView when given; the cast below requires the layout's root view to be
            // a MenuRowView.
            view = owner.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        ((MenuRowView) view).bind(getItem(position));
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputes the hidden index first so count and positions match the changed items.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
