/*
 * Builds descriptor chains backwards: withTag links a new TagValue to the one before it. build
 * then walks from the last link to the first, returns the list in creation order and appends it to
 * BUILT.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds chains of field descriptors; each finished chain is kept in {@link #BUILT}.
 */
public final class FieldDescriptors {
    /** The descriptor lists built so far, each in tag order. */
    public static final List<List<TagValue>> BUILT = new CopyOnWriteArrayList<>();

    private FieldDescriptors() {
    }

    public static TagValue annotate(Class<?> annotation, TagValue descriptor) {
        // Changes the descriptor in place and returns that same object.
        descriptor.annotation = annotation;
        return descriptor;
    }

    public static TagValue withTag(TagValue previous, int tag) {
        return new TagValue(tag, previous);
    }

    public static List<TagValue> build(TagValue last) {
        LinkedList<TagValue> descriptors = new LinkedList<>();
        // Prepending while walking back restores creation order: withTag(withTag(new TagValue(1),
        // 2), 3) builds [1, 2, 3]. A null last yields an empty list, which is still added to
        // BUILT.
        for (TagValue d = last; d != null; d = d.previous) {
            descriptors.addFirst(d);
        }
        BUILT.add(descriptors);
        return descriptors;
    }
}
