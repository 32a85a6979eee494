/*
 * Menu item with a fixed title and a mutable visible flag that MenuModel.updateVisibleItems reads.
 */
package unnamed;

/**
 * One menu item: its title and whether it is visible.
 */
public final class MenuEntry {
    public final CharSequence title;
    public boolean visible;

    public MenuEntry(CharSequence title, boolean visible) {
        this.title = title;
        this.visible = visible;
    }
}
