/*
 * Mutable spinner state; colors is kept as passed, not copied.
 */
package unnamed;

/**
 * State of a spinner's ring: its colours, current colour, arc progress (0..1) and rotation in degrees.
 */
public final class SpinnerRing {
    public final int[] colors;
    public int color;
    public float progress;
    public float rotation;

    public SpinnerRing(int... colors) {
        this.colors = colors;
        // Starts on the first colour, so an empty colors array throws here.
        this.color = colors[0];
    }
}
