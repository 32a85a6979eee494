/*
 * Draws a SpinnerRing as a stroked arc. updateColor and applyProgress move the ring to a point t
 * of the cycle, and draw reads the ring afresh on every frame, so changing the ring and then
 * invalidating the drawable animates it. The drawable's own alpha scales the ring colour's alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Drawable that paints a SpinnerRing as an arc.
 */
public class SpinnerDrawable extends Drawable {
    public final SpinnerRing ring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public SpinnerDrawable(SpinnerRing ring) {
        this.ring = ring;
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets the ring's colour for point t (0..1) of the cycle: each colour holds an equal share.
     */
    public static void updateColor(float t, SpinnerRing ring) {
        int n = ring.colors.length;
        // The cycle is split into n equal parts: with 4 colours, t = 0.6 gives index 2, t = 1.0
        // gives 4, which is clamped to 3, and a negative t clamps to 0.
        ring.color = ring.colors[Math.max(0, Math.min((int) (t * n), n - 1))];
    }

    /**
     * Sets the arc's progress and rotation for point t of the cycle; lastFrame changes nothing.
     */
    public void applyProgress(float t, SpinnerRing ring, boolean lastFrame) {
        ring.progress = t;
        // One full turn per cycle: t = 0.25 gives progress 0.25 and a rotation of 90 degrees.
        ring.rotation = 360f * t;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        // The stroke is a tenth of the shorter side: bounds of 100 by 80 give an 8-pixel stroke,
        // and the half-stroke inset keeps the stroke inside the bounds.
        float stroke = Math.min(box.width(), box.height()) / 10f;
        box.inset(stroke / 2, stroke / 2);
        paint.setStrokeWidth(stroke);
        paint.setColor(ring.color);
        // Comes after setColor, since setColor also sets the alpha; a colour alpha of 255 with a
        // drawable alpha of 128 draws at 128.
        paint.setAlpha(Color.alpha(ring.color) * alpha / 255);
        // Canvas angle 0 points right, so subtracting 90 starts the arc at the top before
        // rotation.
        canvas.drawArc(box, ring.rotation - 90f, 360f * ring.progress, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
