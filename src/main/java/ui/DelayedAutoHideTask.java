package ui;

import controls.OverlayController;

import android.app.Activity;

import com.lorlavik.tv.HomeActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread. The view work is posted to the UI thread.
 */
public final class DelayedAutoHideTask extends TimerTask {
    public final Activity activity;
    public final OverlayController controller;
    public final ActivityUtils.TimeoutCallback callback;

    public void run() {
        // Clears the shared timer so the next scheduleAutoHide starts from a clean slate.
        ActivityUtils.cancelAutoHide();
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                controller.hide(true);
                // The callback is optional; null means only hide.
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        };
        activity.runOnUiThread(runner);
    }

    public DelayedAutoHideTask(HomeActivity _activity, OverlayController _controller, ActivityUtils.TimeoutCallback _callback) {
        activity = _activity;
        controller = _controller;
        callback = _callback;
    }
}
