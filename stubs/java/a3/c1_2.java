// Stand-in for ExoPlayer (Player).
package a3;

import java.util.List;

/**
 * The player interface: the type a PlayerView shows, with the listener interface and the events
 * type the app's listeners take.
 */
public interface c1_2 {

    /**
     * Player event listener. Every callback is an empty default; the player calls L on each state
     * or play-when-ready change and I on an error, always on the main looper.
     */
    interface a_2 {
        /** State changed: 1 idle, 2 buffering, 3 ready, 4 ended. */
        default void L(int playbackState, boolean playWhenReady) {
        }

        /** Playback failed; the state goes to idle after this call. */
        default void I(o_2 error) {
        }

        default void O(o1_2 timeline, int reason) {
        }

        default void J(d4.j0_2 trackGroups, v4.h_2 trackSelections) {
        }

        default void j(o0_2 mediaItem, int reason) {
        }

        default void B(z0_2 playbackParameters) {
        }

        default void i(List<?> metadata) {
        }

        default void n(b events) {
        }

        default void o(int value, boolean flag) {
        }

        default void F(int value) {
        }

        default void g(int value) {
        }

        default void h(int value) {
        }

        default void q(int value) {
        }

        default void X(boolean value) {
        }

        default void w(boolean value) {
        }

        default void l(boolean value) {
        }

        default void U() {
        }

        default void c() {
        }

        default void e() {
        }

        default void u() {
        }
    }

    /** The set of events of one onEvents call (never sent by this player). */
    final class b {
        private b() {
        }
    }
}
