/*
 * One shared Level built with the value 3.
 */
package unnamed;

public abstract class ThreeLevelConstants {
    public static final Level THREE_LEVEL = new Level(3);
}
