/*
 * Pairs the menu to show with the LayoutInflater used to create its rows; both are fixed at
 * construction.
 */
package unnamed;

import android.view.LayoutInflater;

/**
 * Shows a MenuModel as a list; its rows are inflated with inflater.
 */
public final class MenuListPresenter {
    public final MenuModel menu;
    public final LayoutInflater inflater;

    public MenuListPresenter(MenuModel menu, LayoutInflater inflater) {
        this.menu = menu;
        this.inflater = inflater;
    }
}
