/*
 * Keeps one process-wide broadcast hub bound to the application context. It holds maps from each
 * receiver and from each action string to ReceiverRecord lists, plus a queue of BroadcastRecord
 * entries. A handler on the main looper drains the queue: a message with what 1 makes it take
 * every pending record under the mReceivers lock and call onReceive for each receiver of each
 * record. mReceivers guards the queue as well as the receiver map.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastManager {

    /**
     * Set once by getInstance under sLock and reused after that.
     */
    public static LocalBroadcastManager sInstance;

    public static final Object sLock = new Object();
    public final Context mAppContext;

    /**
     * Also the monitor that guards mPendingBroadcasts in handleMessage, so code touching the queue
     * must hold it.
     */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> mReceivers
            = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> mActions
            = new HashMap<>();
    public final ArrayList<BroadcastRecord> mPendingBroadcasts
            = new ArrayList<>();

    public final Handler mHandler;

    /**
     * Only the first call's context is used; later calls return the same instance and ignore the
     * argument. Going through getApplicationContext keeps an application context rather than the
     * caller's own context.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    public LocalBroadcastManager(Context context) {
        mAppContext = context;
        // Bound to the main looper, so queue draining and every onReceive call run on the main
        // thread.
        mHandler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Deliver pending broadcasts until the queue is empty
                    while (true) {
                        final BroadcastRecord[] brs;
                        // The queue is copied and cleared under the lock, then delivered outside
                        // it, so onReceive never runs while mReceivers is held. Broadcasts queued
                        // during delivery are picked up by the next pass of the loop.
                        synchronized (mReceivers) {
                            final int N = mPendingBroadcasts.size();
                            if (N <= 0) return;
                            brs = new BroadcastRecord[N];
                            mPendingBroadcasts.toArray(brs);
                            mPendingBroadcasts.clear();
                        }

                        for (BroadcastRecord br : brs) {
                            int i = 0;
                            for (final int rC = br.receivers.size(); i < rC; ++i) {
                                ReceiverRecord rec = br.receivers.get(i);
                                rec.receiver.onReceive(mAppContext, br.intent);
                            }
                        }
                    }
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean broadcasting;

        public ReceiverRecord(BroadcastReceiver _receiver, IntentFilter _filter) {
            filter = _filter;
            receiver = _receiver;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(128);
            builder.append("Receiver{");
            builder.append(receiver);
            builder.append(" filter=");
            builder.append(filter);
            builder.append("}");
            return builder.toString();
        }
    }

    public static final class BroadcastRecord {
        public final Intent intent;
        public final ArrayList<ReceiverRecord> receivers;

        public BroadcastRecord(Intent _intent, ArrayList<ReceiverRecord> _receivers) {
            intent = _intent;
            receivers = _receivers;
        }
    }
}
