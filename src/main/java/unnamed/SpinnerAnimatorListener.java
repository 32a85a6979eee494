/*
 * Drives a spinner ring from a ValueAnimator. On each frame it reads the animated value, updates
 * the ring's color and progress through SpinnerDrawable, then invalidates the drawable so it
 * redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class SpinnerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable drawable;

    public final SpinnerRing ring;

    public SpinnerAnimatorListener(SpinnerDrawable drawable, SpinnerRing ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator yields Float values; any other type throws
        // ClassCastException.
        float interpolatedTime = (Float) valueAnimator.getAnimatedValue();
        SpinnerDrawable.updateColor(interpolatedTime, ring);
        drawable.applyProgress(interpolatedTime, ring, false);
        drawable.invalidateSelf();
    }
}
