/*
 * Checks that the menu adapter lists only visible entries, leaves out the expanded entry and
 * shifts later positions, and that getView inflates a row and reuses a convert view. Each test
 * builds a four-entry menu with one hidden entry and wraps it in a presenter with a layout
 * inflater.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuItemAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MenuEntry a = new MenuEntry("A", true), hidden = new MenuEntry("H", false);
    private final MenuEntry b = new MenuEntry("B", true), c = new MenuEntry("C", true);
    private final MenuModel menu = new MenuModel();

    private MenuItemAdapter adapter() {
        // Adds to menu every time it runs, so it is called once per test; a second call would list
        // the entries twice.
        menu.items.addAll(List.of(a, hidden, b, c));
        return new MenuItemAdapter(new MenuListPresenter(menu, LayoutInflater.from(context)));
    }

    @Test
    public void expandedItemIsLeftOutAndLaterPositionsShift() {
        MenuItemAdapter adapter = adapter();
        // Three visible entries A, B and C; H is hidden, so B sits at position 1.
        assertEquals(3, adapter.getCount());
        assertSame(b, adapter.getItem(1));
        menu.expandedItem = b;
        adapter.notifyDataSetChanged();
        // With B expanded, two entries remain and C moves up to position 1.
        assertEquals(2, adapter.getCount());
        assertSame(a, adapter.getItem(0));
        assertSame(c, adapter.getItem(1));
        hidden.visible = true;
        adapter.notifyDataSetChanged();
        // Once H is visible, the expanded B is index 2 among A, H, B, C, so positions from 2 on
        // shift by one and position 2 returns C.
        assertEquals(2, adapter.expandedIndex);
        assertSame(hidden, adapter.getItem(1));
        assertSame(c, adapter.getItem(2));
    }

    @Test
    public void getViewInflatesRowAndReusesConvertView() {
        MenuItemAdapter adapter = adapter();
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        assertEquals("A", ((MenuRowView) row).getText().toString());
        // Passing the row back as convertView returns the same view, now showing C's text.
        assertSame(row, adapter.getView(2, row, parent));
        assertEquals("C", ((TextView) row).getText().toString());
    }
}
