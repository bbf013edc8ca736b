// Stand-in for androidx.localbroadcastmanager (androidx.localbroadcastmanager.content.LocalBroadcastManager).
package u0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Broadcasts inside the process. Receivers are registered with a filter; a sender (the app does
 * the matching itself) queues a {@link b} record in {@code d} under the lock {@code b} and sends
 * message 1 to {@code e}, which then hands each queued intent to its receivers on the main thread.
 */
public final class a_2 {
    private static a_2 instance;

    /** The application context, handed to the receivers. */
    public final Context a;
    /** Each receiver's records; also the lock for the queue. */
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    /** The records listening to each action. */
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();
    /** Broadcasts waiting for delivery. */
    public final ArrayList<b> d = new ArrayList<>();
    /** Delivers the waiting broadcasts on message 1. */
    public final Handler e;

    /** A receiver with its filter; {@code c} marks it while a sender is matching. */
    public static final class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver receiver;
        public boolean c;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            this.a = filter;
            this.receiver = receiver;
        }
    }

    /** A broadcast with the receivers it goes to. */
    public static final class b {
        public final Intent intent;
        public final ArrayList<c_2> receivers;

        public b(Intent intent, ArrayList<c_2> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }

    private a_2(Context context) {
        a = context;
        e = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    deliverPending();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    /** The process-wide instance. */
    public static a_2 a(Context context) {
        synchronized (a_2.class) {
            if (instance == null) {
                instance = new a_2(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (b) {
            c_2 record = new c_2(filter, receiver);
            ArrayList<c_2> records = b.get(receiver);
            if (records == null) {
                records = new ArrayList<>();
                b.put(receiver, records);
            }
            records.add(record);
            Iterator<String> actions = filter.actionsIterator();
            while (actions != null && actions.hasNext()) {
                String action = actions.next();
                ArrayList<c_2> listeners = c.get(action);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    c.put(action, listeners);
                }
                listeners.add(record);
            }
        }
    }

    /** Removes the receiver's records, so it hears no further broadcast. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (b) {
            ArrayList<c_2> records = b.remove(receiver);
            if (records != null) {
                for (ArrayList<c_2> listeners : c.values()) {
                    // Emptied action lists stay in c here, unlike LocalBroadcastManager, which
                    // removes them; the records are also not marked dead.
                    listeners.removeAll(records);
                }
            }
        }
    }

    /** Hands out the queued broadcasts, including those queued while handing out. */
    private void deliverPending() {
        while (true) {
            b[] pending;
            synchronized (b) {
                if (d.isEmpty()) {
                    return;
                }
                pending = d.toArray(new b[0]);
                d.clear();
            }
            for (b broadcast : pending) {
                for (c_2 record : broadcast.receivers) {
                    // A broadcast queued before its receiver was unregistered still reaches it
                    // here, while LocalBroadcastManager skips receivers marked dead.
                    record.receiver.onReceive(a, broadcast.intent);
                }
            }
        }
    }
}
