/*
 * Hides the playback controls overlay once a delay runs out. KeyHandler schedules it on the static
 * PlaybackController.hideTimer. When it fires, it first cancels and clears that shared timer. It
 * then posts to the main looper to call R(false, true) on the playback fragment and hide the video
 * description layout.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.leanback.app.m_2;

import java.util.Timer;
import java.util.TimerTask;

import playback.PlaybackController;

public final class HideOverlayTask extends TimerTask {
    public final PlaybackController player;

    public HideOverlayTask(PlaybackController playbackController) {
        this.player = playbackController;
    }

    @Override
    public final void run() {
        // Clearing the static field leaves no stale timer for KeyHandler to cancel later;
        // cancelling from inside the running task lets this run finish.
        Timer timer = PlaybackController.hideTimer;
        if (timer != null) {
            timer.cancel();
            PlaybackController.hideTimer = null;
        }
        // The work below touches views, so it runs on the main thread rather than the Timer
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                m_2 fragment = HideOverlayTask.this.player.playbackFragment;
                // Nothing is hidden unless the fragment exists and its s0 flag is set.
                if (fragment != null && fragment.s0) {
                    fragment.R(false, true);
                    VideoDescriptionFragment videoDescriptionFragment = VideoDescriptionFragment.instance;
                    if (videoDescriptionFragment != null) {
                        // View.GONE, so the description also takes no layout space.
                        videoDescriptionFragment.descriptionLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
