/*
 * Click listener whose action depends on mode. The no-argument constructor sets mode 2, and for
 * that mode a click returns without doing anything.
 */
package unnamed;

import android.view.View;

public final class ClickModeListener implements View.OnClickListener {
    public final int mode;

    public ClickModeListener() {
        this.mode = 2;
    }

    public ClickModeListener(ClickHost host, int mode) {
        this.mode = mode;
    }

    private void ignoreClick(View view) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                return;
        }
    }
}
