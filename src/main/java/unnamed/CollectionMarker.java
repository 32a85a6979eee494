package unnamed;

/**
 * Marks a collection type.
 */
public interface CollectionMarker {
}
