// Stand-in for ExoPlayer (Clock).
package y4;

/** A time source, handed to the bandwidth meter. */
public interface w_2 {
}
