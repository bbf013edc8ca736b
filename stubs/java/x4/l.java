// Stand-in for ExoPlayer (DefaultAllocator).
package x4;

/** Buffer memory allocator; the stand-in player allocates nothing. */
public final class l {
    public l() {
    }
}
