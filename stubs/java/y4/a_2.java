// Stand-in for ExoPlayer (Assertions).
package y4;

public final class a_2 {
    private a_2() {
    }

    /** checkState: throws IllegalStateException when the expression is false. */
    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
