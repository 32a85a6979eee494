/*
 * Contract for binding a BindableItem holder within its parent ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewBinder {
    void bindView(BindableItem holder, ViewGroup parent);
}
