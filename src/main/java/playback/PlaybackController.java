/*
 * Holds the playback state that KeyHandler and HideOverlayTask share: the static timers, the
 * focused action, whether the overlay is shown and the time of the last seek key. R is overridden
 * so that controlsVisible always records the last show value passed to it. restartHideTimer
 * cancels before it schedules, so at most one hide is ever pending.
 */
package playback;

import androidx.leanback.app.m_2;

import app.player.HideOverlayTask;

import java.util.Timer;

/**
 * The controls side of the playback fragment, which KeyHandler and HideOverlayTask work on: the
 * overlay's visibility, the selected action, the time of the last seek key and the timers.
 */
public abstract class PlaybackController extends m_2 {
    /** Tracks the position while the player screen is shown; VideoPlayerActivity.onStop cancels it. */
    public static Timer timer;
    /** Hides the controls and the description 5 s after the last key (HideOverlayTask). */
    public static Timer hideTimer;

    /** The action of the focused control: o0_2.g_2 (rewind), o0_2.b (fast-forward) or another. */
    public Object selectedPresenter;
    /** Whether the controls overlay is shown (shown at first, like s0); R keeps it up to date. */
    public boolean controlsVisible = true;
    /** When a key last seeked (ms). */
    public long lastKeyTime;
    /** The fragment whose overlay the controls are: this one. */
    public final m_2 playbackFragment = this;

    /** Position in ms. */
    public abstract int getPosition();

    /** Duration in ms. */
    public abstract int getDuration();

    @Override
    public void R(boolean show, boolean animate) {
        // super.R is called first; controlsVisible then records show.
        super.R(show, animate);
        controlsVisible = show;
    }

    /** Starts the 5 s that end in hiding the controls again, as a key does in KeyHandler. */
    public final void restartHideTimer() {
        // Cancelling first keeps only one pending HideOverlayTask: keys at 0 s and at 3 s hide the
        // overlay at 8 s, not at 5 s.
        cancelHideTimer();
        // A cancelled java.util.Timer takes no new tasks, so a fresh Timer is made each time.
        hideTimer = new Timer();
        hideTimer.schedule(new HideOverlayTask(this), 5000);
    }

    public static void cancelHideTimer() {
        // Read into a local, so the null check and the cancel act on the same Timer.
        Timer pending = hideTimer;
        if (pending != null) {
            pending.cancel();
            hideTimer = null;
        }
    }
}
