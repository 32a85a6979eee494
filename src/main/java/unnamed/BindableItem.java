package unnamed;

/**
 * An item a ViewBinder fills (only named in its signature).
 */
public interface BindableItem {
}
