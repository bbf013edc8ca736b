/*
 * Wraps registering and unregistering one receiver for the "OnStop" action.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers receivers for the local "OnStop" broadcast that HomeActivity.sendOnStopBroadcast sends
 * whenever the previews must stop.
 */
public final class BroadcastHelper {

    private BroadcastHelper() {
    }

    /**
     * Registers on the same local broadcast manager the sender uses, so the receiver hears it.
     */
    public static void register(Context context, BroadcastReceiver receiver) {
        // Only the "OnStop" action is matched, so a receiver registered here hears nothing else
        // through this filter.
        u0.a_2.a(context).registerReceiver(receiver, new IntentFilter("OnStop"));
    }

    /** Undoes register: the receiver hears the broadcast no more and is no longer held. */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        // Pass the same receiver object that was given to register.
        u0.a_2.a(context).unregisterReceiver(receiver);
    }
}
