/*
 * Holds one int level number, fixed at construction.
 */
package unnamed;

/**
 * A level number.
 */
public final class Level {
    public final int value;

    public Level(int value) {
        this.value = value;
    }
}
