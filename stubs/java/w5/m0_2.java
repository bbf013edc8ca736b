// Stand-in for shaded Guava (ImmutableList).
package w5;

import java.util.AbstractList;
import java.util.List;

/** An immutable list. */
public class m0_2<E> extends AbstractList<E> {
    private final Object[] elements;

    /**
     * Nulls are kept, unlike Guava, which rejects them.
     */
    public m0_2(List<? extends E> elements) {
        this.elements = elements.toArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
