// Stand-in for shaded Guava (ImmutableList).
package w5;

import java.util.Arrays;
import java.util.List;

/** An immutable list, with the factory of five elements. */
public class s_2<E> extends m0_2<E> {
    public s_2(List<? extends E> elements) {
        super(elements);
    }

    /** The list of the five elements (ImmutableList.of). */
    public static <E> s_2<E> l(E e1, E e2, E e3, E e4, E e5) {
        // Accepts nulls; Guava's of throws on them.
        return new s_2<>(Arrays.asList(e1, e2, e3, e4, e5));
    }
}
