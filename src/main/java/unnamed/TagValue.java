/*
 * Descriptor link: tag and previous are fixed, while annotation is set later by
 * FieldDescriptors.annotate.
 */
package unnamed;

/**
 * A field descriptor: its tag, its annotation type and the descriptor before it in the chain.
 */
public final class TagValue {
    public final int tag;
    public final TagValue previous;
    public Class<?> annotation;

    public TagValue(int tag) {
        this(tag, null);
    }

    /**
     * Package-private, so linked descriptors are made through FieldDescriptors.withTag; the public
     * constructor starts a new chain.
     */
    TagValue(int tag, TagValue previous) {
        this.tag = tag;
        this.previous = previous;
    }
}
