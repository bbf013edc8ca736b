/*
 * A one-shot timer task. When it fires, it clears the pending start in ActivityUtils and then, on
 * the activity's UI thread, calls q(true) on the held player, followed by the callback if there is
 * one.
 */
package ui;

import a3.k1_2;

import android.app.Activity;

import com.lorlavik.tv.HomeActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread. The view work is posted to the UI thread.
 */
public final class DelayedPlayerStartTask extends TimerTask {
    public final Activity activity;
    public final k1_2 player;
    public final ActivityUtils.TimeoutCallback callback;

    public void run() {
        // Clears the shared timer so the next schedulePlayerStart starts from a clean slate.
        ActivityUtils.cancelPlayerStart();
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                // The player call comes before the callback, so the callback runs after it has
                // been made.
                player.q(true);
                // The callback is optional; null means only start the player.
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        };
        activity.runOnUiThread(runner);
    }

    /**
     * Takes a HomeActivity although the field is a plain Activity, so only the home screen can
     * build it.
     */
    public DelayedPlayerStartTask(HomeActivity activity, k1_2 player, ActivityUtils.TimeoutCallback callback) {
        this.activity = activity;
        this.player = player;
        this.callback = callback;
    }
}
