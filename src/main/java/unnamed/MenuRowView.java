/*
 * TextView row that shows a MenuEntry's title when bound.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A menu list row showing its item's title; the root of abc_list_menu_item_layout.
 */
public class MenuRowView extends TextView {
    /**
     * This (Context, AttributeSet) constructor is the one LayoutInflater calls when it inflates
     * the row from XML.
     */
    public MenuRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(MenuEntry item) {
        setText(item.title);
    }
}
