/*
 * Queues favourite records and checks that the app's upload service sends them to the backend and
 * then empties the queue. The service may be started by the home screen or by the boot receiver.
 * queueFavourite builds the record the same way for both tests. The first test also stops the
 * backend so an upload fails, then points the service_url preference at a new backend and waits
 * for the retry.
 */
package com.lorlavik.tv.service;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.leanback.transition.d_2;

import backend.Backend;

import com.lorlavik.tv.model.PendingDataModel;
import com.sellanix.taskmodule.model.CardDTO;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import ui.ActivityUtils;

/**
 * The upload service, started by the home screen or by the receiver at boot, sends the
 * queued records and removes them; a record whose upload fails stays queued for a later round.
 */
public class FlixServiceTest extends AppTest {

    /** Queues a favourite change of a channel, as the favourite action does. */
    private static void queueFavourite(String contentId) {
        // The card carries the upload's parameters: token3 becomes the upload's idopt (Fav),
        // token1 its content id and token2 the 9996 value live cards use, as the asserted upload
        // fields show.
        CardDTO card = new CardDTO();
        card.setToken3("Fav");
        card.setToken1(contentId);
        card.setToken2("9996");
        PendingDataModel record = new PendingDataModel();
        record.setType("PENDING_TYPE_FAVORITE");
        record.setData(card.getJsonString());
        // Queuing starts nothing; the record leaves the queue only when a service round uploads
        // it.
        d_2.queue(record);
    }

    @Test
    public void failedUploadStaysQueuedUntilTheServiceAnswers() throws Exception {
        start(Device.LINKED);
        // Starting the linked app on the home screen has started exactly one service by now.
        assertEquals(1, device.services.size());
        // With the backend stopped every upload fails, so the record must still be queued after 3
        // s of rounds.
        device.backend.stop();
        queueFavourite("101");
        device.run(Duration.ofSeconds(3));
        assertEquals(1, d_2.getAll().size());

        Backend back = Backend.start();
        try {
            // Changing the preference redirects the next round to the new backend without
            // restarting the service; waitFor gives it up to 10 s.
            ActivityUtils.setStringPreference(device.app, "service_url", back.url());
            waitFor("the record removed once uploaded", () -> d_2.getAll().isEmpty());
            List<Map<String, String>> uploads = back.uploads();
            assertEquals(1, uploads.size());
            assertEquals("Fav", uploads.get(0).get("idopt"));
            assertEquals("101", uploads.get(0).get("token1"));
            // us is the linked account's 1001, the same value the request queries use in the other
            // tests.
            assertEquals("1001", uploads.get(0).get("us"));
        } finally {
            // The extra backend is stopped in finally so a failed assertion does not leave it
            // running; the device's own backend is stopped by closeDevice.
            back.stop();
        }
    }

    @Test
    public void bootReceiverStartsTheServiceThatSendsTheQueue() throws Exception {
        // The app is not launched, so no activity can start the service; only the receiver below
        // can.
        device = new Device(Device.LINKED);
        queueFavourite("102");
        // As the system does at boot: the receivers the manifest declares for it get the broadcast.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(device.app.getPackageName());
        List<ResolveInfo> receivers = device.app.getPackageManager().queryBroadcastReceivers(boot, 0);
        // Exactly one receiver must be declared for boot; each one is built by reflection and
        // called directly, as the host would deliver the broadcast.
        assertEquals(1, receivers.size());
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(device.app, boot);
        }
        // settle lets Device.follow pick up the service start that the receiver requested.
        device.settle();
        assertEquals(1, device.services.size());
        waitFor("the record removed once uploaded", () -> d_2.getAll().isEmpty());
        // The queued favourite is the only upload in this test, so it is the first one.
        assertEquals("102", device.backend.uploads().get(0).get("token1"));
    }
}
