/*
 * Holds every item plus a derived list of the visible ones. visibleItems does not follow a change
 * to an item's flag until updateVisibleItems runs again.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A menu: its items, the item shown expanded (or null) and the items that are visible.
 */
public final class MenuModel {
    public final ArrayList<MenuEntry> items = new ArrayList<>();
    public MenuEntry expandedItem;
    public final ArrayList<MenuEntry> visibleItems = new ArrayList<>();

    /**
     * Rebuilds visibleItems from the items that are visible, in order.
     */
    public void updateVisibleItems() {
        // Clearing first means items hidden since the last call drop out, and the order always
        // follows items.
        visibleItems.clear();
        for (MenuEntry item : items) {
            if (item.visible) {
                visibleItems.add(item);
            }
        }
    }
}
