// Stand-in for ExoPlayer (DefaultExtractorsFactory).
package g3;

/** Factory of container extractors; the stand-in player extracts nothing. */
public final class f {
    public f() {
    }
}
