/*
 * Robolectric tests that drive the helper classes against real Android views, drawables, an
 * animator and an activity, then assert on the Android state that results. Tests share only the
 * application context, and most call the listener methods directly in a fixed order rather than
 * running a real transition or animation.
 */
package unnamed;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.window.OnBackInvokedDispatcher;
import android.window.WindowOnBackInvokedDispatcher;
import com.facebook.react.bridge.WritableMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void suppressLayoutListenerFollowsTransition() {
        FrameLayout group = new FrameLayout(context);
        SuppressLayoutListener listener = new SuppressLayoutListener(group);
        TransitionBase transition = new TransitionBase();
        transition.addListener(listener);
        listener.onTransitionResume();
        assertTrue(group.isLayoutSuppressed());
        listener.onTransitionPause();
        assertFalse(group.isLayoutSuppressed());
        // A cancel marks the listener canceled. Its later end leaves layout suppressed, as resume
        // set it, but still detaches the listener from the transition, while a fresh listener's
        // end clears suppression.
        listener.onTransitionResume();
        listener.onTransitionCancel(transition);
        assertFalse(group.isLayoutSuppressed());
        assertTrue(listener.canceled);
        listener.onTransitionResume();
        listener.onTransitionEnd(transition);
        assertTrue(group.isLayoutSuppressed());
        assertTrue(transition.listeners.isEmpty());
        new SuppressLayoutListener(group).onTransitionEnd(transition);
        assertFalse(group.isLayoutSuppressed());
    }

    @Test
    public void viewUtilsMoveTransformAndHide() {
        ViewUtilsHiddenApi utils = new ViewUtilsHiddenApi();
        FrameLayout outer = new FrameLayout(context), inner = new FrameLayout(context);
        outer.addView(inner);
        // Bounds from 10,20 to 40,60 give a width of 40 − 10 = 30.
        utils.setLeftTopRightBottom(inner, 10, 20, 40, 60);
        assertEquals(30, inner.getWidth());
        Matrix m = new Matrix();
        // The outer layout sits at the origin, so the global matrix is just inner's offset and
        // maps (0,0) to (10,20).
        utils.transformMatrixToGlobal(inner, m);
        float[] p = {0, 0};
        m.mapPoints(p);
        assertArrayEquals(new float[] {10, 20}, p, 0f);
        // Applied to the same matrix, the local transform undoes that offset and leaves the
        // identity.
        utils.transformMatrixToLocal(inner, m);
        assertTrue(m.isIdentity());
        utils.setTransitionVisibility(inner, View.INVISIBLE);
        assertEquals(View.INVISIBLE, inner.getVisibility());
    }

    @Test
    public void compatApiMeasuresBoringTextAndRegistersOverlayCallback() {
        TextPaint paint = new TextPaint();
        // Single-line text fits BoringLayout, so metrics come back; a newline makes the text not
        // boring and gives null.
        assertNotNull(CompatApi.measureBoring(new SpannableString("plain"), paint));
        assertNull(CompatApi.measureBoring(new SpannableString("two\nlines"), paint));

        // Enabled before the activity is built so that back handling goes through
        // OnBackInvokedCallback.
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] ran = {false};
        BackInvokedHandler handler = new BackInvokedHandler(() -> ran[0] = true);
        CompatApi.registerBackCallback(activity.getOnBackInvokedDispatcher(), handler);
        WindowOnBackInvokedDispatcher dispatcher =
                activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher();
        // Reads the dispatcher's overlay-priority list to confirm where the handler went, then
        // invokes the top callback to show that it runs the given runnable.
        assertSame(handler, dispatcher.mOnBackInvokedCallbacks.get(OnBackInvokedDispatcher.PRIORITY_OVERLAY).get(0));
        dispatcher.getTopCallback().onBackInvoked();
        assertTrue(ran[0]);
    }

    @Test
    public void spinnerFrameSetsRingAndInvalidates() {
        SpinnerRing ring = new SpinnerRing(Color.RED, Color.BLUE);
        SpinnerDrawable drawable = new SpinnerDrawable(ring);
        boolean[] invalidated = {false};
        drawable.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable d) { invalidated[0] = true; }
            public void scheduleDrawable(Drawable d, Runnable r, long when) { }
            public void unscheduleDrawable(Drawable d, Runnable r) { }
        });
        // A null interpolator makes ValueAnimator interpolate linearly, so fraction 0.75 gives the
        // animated value 0.75.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(null);
        animator.addUpdateListener(new SpinnerAnimatorListener(drawable, ring));
        // On an animator that was never started this still fires the update listeners, so the ring
        // gets the second color and progress 0.75, and the drawable asks its callback to
        // invalidate.
        animator.setCurrentFraction(0.75f);
        assertEquals(Color.BLUE, ring.color);
        assertEquals(0.75f, ring.progress, 1e-6f);
        assertTrue(invalidated[0]);
    }

    @Test
    public void textChangeEventPayload() {
        // The arguments are surface 1, view tag 42, the text, event count 3 and a selection from 0
        // to 2; the tag comes back as the payload's target.
        TextChangeEvent event = new TextChangeEvent(1, 42, "hi", 3, 0, 2);
        assertEquals("topChange", event.getEventName());
        Map<String, Object> data = event.getEventData().toHashMap();
        assertEquals("hi", data.get("text"));
        assertEquals(3, data.get("eventCount"));
        assertEquals(42, data.get("target"));
        assertEquals(Map.of("start", 0, "end", 2), ((WritableMap) data.get("selection")).toHashMap());
        // A null text is rejected with NullPointerException when the event is built.
        assertThrows(NullPointerException.class, () -> new TextChangeEvent(1, 42, null, 3, 0, 2));
    }

    @Test
    public void clickModeTwoDoesNothing() {
        // Passes as long as the click returns without throwing; nothing else is asserted.
        new ClickModeListener().onClick(new View(context));
    }
}
