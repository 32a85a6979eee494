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
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SpinnerRing ring = this.ring;
        SpinnerDrawable.updateColor(floatValue, ring);
        SpinnerDrawable drawable = this.drawable;
        drawable.applyProgress(floatValue, ring, false);
        drawable.invalidateSelf();
    }
}
