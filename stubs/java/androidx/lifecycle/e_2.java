// Stand-in for androidx.lifecycle (Lifecycle, with its State as nested class b).
package androidx.lifecycle;

public final class e_2 {

    private e_2() {
    }

    public static final class b {
        public static final Lifecycle.State RESUMED = Lifecycle.State.RESUMED;

        private b() {
        }
    }
}
