/*
 * Listens for keys on the playback controls and turns two kinds of press into 30-second jumps
 * while the controls are visible: select/enter on a seek action, or the media fast-forward/rewind
 * keys. Any other key, including every release, restarts a five-second timer after which
 * HideOverlayTask hides the overlay. State is shared through PlaybackController:
 * selectedPresenter, controlsVisible, lastKeyTime and the static hideTimer.
 */
package app.player;

import a3.k1_2;

import android.media.session.PlaybackState;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.o0_2;

import java.util.Timer;

import playback.PlaybackController;
import playback.VideoConsumptionExampleFragment;

public final class KeyHandler implements View.OnKeyListener {
    public final PlaybackController player;

    public KeyHandler(PlaybackController playbackController) {
        this.player = playbackController;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean selectSeek = false;
        // Only presses are logged, not releases.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d("MCONTROLDOWN", String.valueOf(keyEvent.getKeyCode()));
        }
        PlaybackController playbackController = this.player;
        boolean shouldSeek = true;
        // Select/enter pressed on a seek action while the controls are shown
        boolean isSelectOnSeekAction = ((playbackController.selectedPresenter instanceof o0_2.g_2) || (playbackController.selectedPresenter instanceof o0_2.b)) && playbackController.controlsVisible && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        // The lastKeyTime check passes for any positive gap, so it only rejects a second key in
        // the same millisecond or after the clock steps back.
        if (isSelectOnSeekAction && System.currentTimeMillis() - playbackController.lastKeyTime > 0) {
            selectSeek = true;
        }
        if (!selectSeek) {
            // Media fast-forward/rewind keys while the controls are shown
            boolean isSkipKey = (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) && keyEvent.getAction() == KeyEvent.ACTION_DOWN && playbackController.controlsVisible;
            // When no select-seek was found, shouldSeek stays true only for a skip key that also
            // passes the same time check.
            if (!isSkipKey || System.currentTimeMillis() - playbackController.lastKeyTime <= 0) {
                shouldSeek = false;
            }
        } else {
            shouldSeek = selectSeek;
        }
        if (shouldSeek) {
            playbackController.lastKeyTime = System.currentTimeMillis();
            // The default is a forward jump of 30000 ms from the current position.
            int position = playbackController.getPosition() + 30000;
            // Seeks 30 seconds back for a g_2 presenter or the rewind key, and otherwise 30
            // seconds forward.
            if ((playbackController.selectedPresenter instanceof o0_2.g_2) || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {
                position = playbackController.getPosition() - 30000;
            }
            // Clamped to the range 0 to duration. At position 10000 a rewind gives -20000, which
            // becomes 0, and a forward jump near the end stops at the duration.
            if (position < 0) {
                position = 0;
            }
            if (position > playbackController.getDuration()) {
                position = playbackController.getDuration();
            }
            // Assumes the controller is a VideoConsumptionExampleFragment; any other subclass
            // throws ClassCastException here.
            VideoConsumptionExampleFragment playerFragment = (VideoConsumptionExampleFragment) playbackController;
            // The seek reaches the player only while this fragment's controls are visible, yet the
            // key is consumed either way by the return below.
            if (playerFragment.controlsVisible) {
                VideoConsumptionExampleFragment.playerGlue.q(true);
                k1_2 glue = VideoConsumptionExampleFragment.playerGlue;
                glue.h(glue.o(), position);
                // After the jump, the state is set to buffering and the progress is refreshed.
                playerFragment.updateState(PlaybackState.STATE_BUFFERING);
                playerFragment.refreshProgress();
            }
            return true;
        }
        // Restart the timer that hides the controls overlay
        Timer timer = PlaybackController.hideTimer;
        if (timer != null) {
            timer.cancel();
            PlaybackController.hideTimer = null;
        }
        // Each key that is not a seek moves the hide deadline to five seconds after that key.
        // Returning false lets the view go on to handle the key normally.
        PlaybackController.hideTimer = new Timer();
        PlaybackController.hideTimer.schedule(new HideOverlayTask(playbackController), 5000);
        return false;
    }
}
