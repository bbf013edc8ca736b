/*
 * Updates the EPG screen's clock once a minute. Each run posts the work to the activity's UI
 * thread, sets both time labels, redraws the current channel if there is one, then replaces the
 * activity's Timer with a fresh one that holds a new task of the same kind.
 */
package app.tv.ui;

import a3.b1_2;

import com.lorlavik.tv.LiveActivityEpg;

import domain.EpgChannel;
import ui.ActivityUtils;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public final class EpgClockTask extends TimerTask {
    public final LiveActivityEpg epg;

    public EpgClockTask(LiveActivityEpg epg) {
        this.epg = epg;
    }

    @Override
    public final void run() {
        // TimerTask.run executes on the Timer's background thread, so the view updates are posted
        // to the UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                EpgClockTask clockTask = EpgClockTask.this;

                try {
                    LiveActivityEpg epg = clockTask.epg;

                    epg.dateView.setText(ActivityUtils.getCurrentTime());
                    epg.timeView.setText(ActivityUtils.getCurrentTime());

                    EpgChannel channel = LiveActivityEpg.currentChannel;

                    // currentChannel is static and may be null, for example before any channel has
                    // been chosen; in that case only the clock labels change.
                    if (channel != null) {
                        epg.showChannel(channel);
                    }

                    // The Timer that fired is done: its thread ends before the next one is made.
                    epg.refreshTimer.cancel();
                    epg.refreshTimer = new Timer();
                    // Example: at second 15 the delay is (61 − 15) × 1000 = 46000 ms, so the next
                    // run lands about one second into the next minute.
                    TimerTask timerTask = new EpgClockTask(epg);

                    // Run again at the start of the next minute.
                    epg.refreshTimer.schedule(timerTask, (61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000);
                } catch (Exception e) {
                    // An exception before the schedule call leaves no new task queued, so the
                    // clock stops updating until something else starts it again.
                    b1_2.m(e, new StringBuilder("Error: startTimer >> "), clockTask.epg.tag);
                }
            }
        };
        epg.runOnUiThread(runnable);
    }
}
