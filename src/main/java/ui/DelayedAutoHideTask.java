package ui;

import a3.k1_2;

import android.app.Activity;

import com.lorlavik.tv.HomeActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread. The view work is posted to the UI thread.
 */
public final class DelayedAutoHideTask extends TimerTask {
    public final Activity activity;
    public final k1_2 controller;
    public final ActivityUtils.TimeoutCallback callback;

    public void run() {
        // Clears the shared timer so the next scheduleAutoHide starts from a clean slate.
        ActivityUtils.cancelAutoHide();
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                controller.q(true);
                // The callback is optional; null means only start the player.
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        };
        activity.runOnUiThread(runner);
    }

    public DelayedAutoHideTask(HomeActivity _activity, k1_2 _controller, ActivityUtils.TimeoutCallback _callback) {
        activity = _activity;
        controller = _controller;
        callback = _callback;
    }
}
