package support;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Walks the objects reached from a root through one reference, again and again, each object once.
 *
 * @param <T> the type of the objects reached
 */
public class ContentsIterator<T extends EObject> implements Iterator<T> {

    private final EReference reference;

    private final boolean resolve;

    private final Deque<EObject> pending = new ArrayDeque<>();

    private final Map<EObject, Boolean> seen = new IdentityHashMap<>();

    /**
     * @param root the object to start from
     * @param reference the reference to follow
     * @param includeRoot whether the root itself is returned
     * @param resolve whether proxies are resolved on the way
     */
    public ContentsIterator(T root, EReference reference, boolean includeRoot, boolean resolve) {
        this.reference = reference;
        this.resolve = resolve;
        seen.put(root, Boolean.TRUE);
        if (includeRoot) {
            pending.add(root);
        } else {
            addReached(root);
        }
    }

    @Override
    public boolean hasNext() {
        return !pending.isEmpty();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T next() {
        if (pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        EObject next = pending.poll();
        addReached(next);
        return (T) next;
    }

    private void addReached(EObject object) {
        if (!reference.getEContainingClass().isSuperTypeOf(object.eClass())) {
            return;
        }
        Object value = object.eGet(reference, resolve);
        Iterable<?> values;
        if (value instanceof Collection<?>) {
            values = resolve || !(value instanceof InternalEList<?>) ? (Collection<?>) value : ((InternalEList<?>) value).basicList();
        } else {
            values = value == null ? java.util.List.of() : java.util.List.of(value);
        }
        for (Object v : values) {
            if (v instanceof EObject && seen.put((EObject) v, Boolean.TRUE) == null) {
                pending.add((EObject) v);
            }
        }
    }
}
