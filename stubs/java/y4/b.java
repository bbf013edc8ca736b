// Stand-in for ExoPlayer (Clock's default holder).
package y4;

public final class b {
    /** The system clock (Clock.DEFAULT). */
    public static final w_2 a = new w_2() {
    };

    private b() {
    }
}
