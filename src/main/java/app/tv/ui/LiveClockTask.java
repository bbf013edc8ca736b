/*
 * Updates the live player's date label once a minute. Each run posts the work to the activity's UI
 * thread, sets the label, then replaces resumeTimer with a fresh Timer that holds a new task of
 * the same kind.
 */
package app.tv.ui;

import a3.b1_2;

import com.lorlavik.tv.LivePlayerActivity;

import ui.ActivityUtils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public final class LiveClockTask extends TimerTask {
    public final LivePlayerActivity activity;

    public LiveClockTask(LivePlayerActivity livePlayerActivity) {
        activity = livePlayerActivity;
    }

    @Override
    public final void run() {
        // TimerTask.run executes on the Timer's background thread, so the label update is posted
        // to the UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                LiveClockTask clockTask = LiveClockTask.this;

                try {
                    LivePlayerActivity activity = clockTask.activity;

                    activity.dateView.setText(ActivityUtils.getCurrentTime());
                    activity = clockTask.activity;

                    // The Timer that fired is done: its thread ends before the next one is made.
                    activity.resumeTimer.cancel();
                    activity.resumeTimer = new Timer();
                    // Example: at second 40 the delay below is (61 − 40) × 1000 = 21000 ms, about
                    // one second into the next minute.
                    TimerTask timerTask = new LiveClockTask(activity);

                    // Run again at the start of the next minute.
                    activity.resumeTimer.schedule(timerTask, (61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000);
                } catch (Exception e) {
                    // An exception before the schedule call leaves no new task queued, so the
                    // label stops updating.
                    b1_2.m(e, new StringBuilder("Error: startTimer >> "), clockTask.activity.tag);
                }
            }
        };
        activity.runOnUiThread(runnable);
    }
}
