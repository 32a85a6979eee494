package unnamed;

/**
 * The owner a ClickModeListener is made for (only named in its constructor).
 */
public interface ClickHost {
}
