/*
 * Exercises the pending upload queue against the harness backend with a linked device. The first
 * test queues a mix of records, re-queues one under its existing uuid, and runs a full round from
 * schedulePendingSync. It then checks that only the two sendable records reach the backend, in
 * queue order and with the replaced data. The second test starts a round directly at index 0 over
 * the current uuids and waits for the resend that follows a refusal. record builds each entry from
 * a CardDTO whose token fields carry the action and content id, serialised as the record's data.
 */
package androidx.leanback.transition;

import static org.junit.Assert.assertEquals;

import com.lorlavik.tv.model.PendingDataModel;
import com.lorlavik.tv.service.FlixService;
import com.sellanix.taskmodule.model.CardDTO;

import harness.AppTest;
import harness.Device;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The queue of records to upload (d_2: queue, getAll, remove, and upload of one) and a round of
 * the upload service with its SyncCallback: each uploaded record is removed and the next one sent;
 * crash records and records marked uploaded are dropped unsent; a refused upload keeps its record
 * and schedules a new round.
 */
public class PendingQueueTest extends AppTest {

    /**
     * token3 carries the action and token1 the content id; the backend receives them as idopt and
     * token1, as the assertions read them.
     */
    private static PendingDataModel record(String type, String action, String contentId) {
        CardDTO card = new CardDTO();
        card.setToken3(action);
        card.setToken1(contentId);
        card.setToken2("9996");
        card.setToken4("0");
        card.setToken5("1000");
        PendingDataModel record = new PendingDataModel();
        record.setType(type);
        record.setData(card.getJsonString());
        return record;
    }

    private static List<String> uuids() {
        List<String> uuids = new ArrayList<>();
        // Reads the queue afresh on each call, so each assertion sees the queue as it is at that
        // moment.
        for (PendingDataModel record : d_2.getAll()) {
            uuids.add(record.getUuid());
        }
        return uuids;
    }

    @Test
    public void roundSendsRecordsInQueueOrderAndDropsCrashAndUploadedOnes() throws Exception {
        device = new Device(Device.LINKED);
        PendingDataModel favourite = record("PENDING_TYPE_FAVORITE", "Fav", "999");
        d_2.queue(favourite);
        d_2.queue(record("PENDING_TYPE_CRASH", "Fav", "103"));
        PendingDataModel uploaded = record("PENDING_TYPE_FAVORITE", "Fav", "103");
        uploaded.setUploaded(true);
        d_2.queue(uploaded);
        d_2.queue(record("PENDING_TYPE_BOOKMARK", "Pos", "5001"));
        // Queued again under its uuid, a record is replaced where it stands.
        d_2.queue(new PendingDataModel(favourite.getUuid(), record("", "Fav", "101").getData(), favourite.getType(), false));
        // Four, not five: re-queueing replaced the favourite instead of adding a record, and the
        // replacement stays in first place.
        assertEquals(4, uuids().size());
        assertEquals(favourite.getUuid(), uuids().get(0));

        // The service is built only to start one round. The wait below ends only once every record
        // has been either uploaded and removed or dropped.
        Robolectric.buildService(FlixService.class).create().get().schedulePendingSync();
        waitFor("the queue empty", () -> d_2.getAll().isEmpty());
        List<Map<String, String>> uploads = device.backend.uploads();
        // Two uploads from four records, because the crash record and the record already marked
        // uploaded were dropped unsent.
        assertEquals(2, uploads.size());
        assertEquals("Fav", uploads.get(0).get("idopt"));
        // 101, not 999: the upload carries the data of the replacement queued under the
        // favourite's uuid.
        assertEquals("101", uploads.get(0).get("token1"));
        assertEquals("Pos", uploads.get(1).get("idopt"));
        assertEquals("5001", uploads.get(1).get("token1"));
    }

    @Test
    public void refusedUploadKeepsRecordAndSchedulesNewRound() throws Exception {
        device = new Device(Device.LINKED);
        // The backend refuses a favourite of content it does not know.
        PendingDataModel unknown = record("PENDING_TYPE_FAVORITE", "Fav", "424242");
        d_2.queue(unknown);
        // Starting at index 0 over the current uuids sends the only record without going through
        // schedulePendingSync.
        Robolectric.buildService(FlixService.class).create().get().sendPendingData(0, uuids());
        // The refusal schedules a new round, which sends the record again.
        waitFor("the record sent again", () -> device.backend.uploads().size() >= 2);
        assertEquals("424242", device.backend.uploads().get(1).get("token1"));
        // After being refused, the record is still queued and is the only one.
        assertEquals(List.of(unknown.getUuid()), uuids());
    }
}
