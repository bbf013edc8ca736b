/*
 * Carries an upload round forward one record at a time. Each callback holds the service, the
 * record's id, the round's list of pending ids and the record's position in that list. On success
 * it calls sendPendingData with index + 1 and the same list, so records go out strictly one after
 * another. A failed upload or a failed removal ends the chain and falls back to
 * schedulePendingSync.
 */
package sync;

import android.util.Log;

import androidx.leanback.transition.d_2;

import com.lorlavik.tv.service.FlixService;

import java.util.List;

/**
 * The end of one record's upload in a FlixService round. Called on the upload thread.
 */
public final class SyncCallback {
    private static final String TAG = "SyncCallback";

    public final FlixService service;
    public final String id;
    public final List pendingIds;
    /**
     * Position of id in pendingIds; the next record sent is the one at index + 1.
     */
    public final int index;

    public SyncCallback(FlixService service, String id, List pendingIds, int index) {
        this.service = service;
        this.id = id;
        this.pendingIds = pendingIds;
        this.index = index;
    }

    /** The record is uploaded: it is removed from the queue and the next one is sent. */
    public void onSuccess(String response) {
        try {
            d_2.remove(id);
        } catch (Exception e) {
            // The record stays queued; a new round sends it again.
            Log.e(TAG, "Cannot remove " + id, e);
            service.schedulePendingSync();
            return;
        }
        service.sendPendingData(index + 1, pendingIds);
    }

    /** The upload failed: the record stays queued and a new round is scheduled. */
    public void onFailure() {
        service.schedulePendingSync();
    }
}
