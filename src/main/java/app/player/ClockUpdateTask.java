package app.player;

import a3.b1_2;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import ui.ActivityUtils;

public final class ClockUpdateTask extends TimerTask {
    public final VideoDescriptionFragment fragment;

    public ClockUpdateTask(VideoDescriptionFragment videoDescriptionFragment) {
        this.fragment = videoDescriptionFragment;
    }

    @Override
    public final void run() {
        // The timer thread cannot touch views, so the update runs on the UI thread.
        this.fragment.g().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ClockUpdateTask clockUpdateTask = ClockUpdateTask.this;
                try {
                    clockUpdateTask.fragment.currentTimeText.setText(ActivityUtils.getCurrentTime());
                    VideoDescriptionFragment videoDescriptionFragment = clockUpdateTask.fragment;
                    // Reschedule for just after the start of the next minute, on a new Timer in
                    // place of the one that fired, whose thread ends.
                    videoDescriptionFragment.clockTimer.cancel();
                    videoDescriptionFragment.clockTimer = new Timer();
                    // At second 45 the delay is 16 s, landing one second
                    // into the next minute. At second 0 it is 61 s. The new Timer is stored on the
                    // fragment so its latest one can be cancelled.
                    videoDescriptionFragment.clockTimer.schedule(new ClockUpdateTask(videoDescriptionFragment), (61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000);
                } catch (Exception e) {
                    // An exception before the reschedule ends the chain, so the clock stops
                    // updating.
                    b1_2.m(e, new StringBuilder("Error: startTimer >> "), "VideoDescriptionFrag");
                }
            }
        });
    }
}
