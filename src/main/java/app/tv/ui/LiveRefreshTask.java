/*
 * Hides the live player's program info when its timer fires. The timer thread only posts the call,
 * so hideProgramInfo runs on the activity's UI thread.
 */
package app.tv.ui;

import com.lorlavik.tv.LivePlayerActivity;

import java.util.TimerTask;

public final class LiveRefreshTask extends TimerTask {
    public final LivePlayerActivity activity;

    public LiveRefreshTask(LivePlayerActivity livePlayerActivity) {
        activity = livePlayerActivity;
    }

    @Override
    public final void run() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                activity.hideProgramInfo();
            }
        };
        activity.runOnUiThread(runnable);
    }
}
