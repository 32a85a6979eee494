/*
 * Makes size() final and routes it to computeSize(), so subclasses give a count without overriding
 * size().
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Set whose size is supplied by {@link #computeSize()}.
 */
public abstract class AbstractSizedSet<E> extends AbstractSet<E> implements Set<E>, CollectionMarker {
    public AbstractSizedSet() {
    }

    public AbstractSizedSet(int ignored) {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
