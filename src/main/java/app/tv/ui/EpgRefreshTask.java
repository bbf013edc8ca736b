/*
 * Hides the EPG screen's program info when its timer fires. The timer thread only posts the call,
 * so hideProgramInfo runs on the activity's UI thread.
 */
package app.tv.ui;

import com.lorlavik.tv.LiveActivityEpg;

import java.util.TimerTask;

public final class EpgRefreshTask extends TimerTask {
    public final LiveActivityEpg epg;

    public EpgRefreshTask(LiveActivityEpg liveActivityEpg) {
        epg = liveActivityEpg;
    }

    @Override
    public final void run() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                epg.hideProgramInfo();
            }
        };
        epg.runOnUiThread(runnable);
    }
}
