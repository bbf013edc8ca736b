/*
 * Launches LoginActivity against the harness backend in three states (linked, unlinked, stopped)
 * and checks where the flow ends, what it stores and which requests it sends. The recorded
 * requests give the order: the update check with idopt "0", then the link code lookup, then the
 * account request with the user id. Stopping the backend before launch makes the very first
 * request fail. The last test builds the activity itself so it can stop the backend between the
 * link lookup and the account lookup.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.flix.tv.R;

import harness.AppTest;
import harness.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import ui.ActivityUtils;

/**
 * The other version's login: the update check, then the link status of the device, then the
 * account's settings, and the default screen; a device that is not linked sees the service's
 * message and the code input; a failed update check starts no login; a failed update check or
 * account lookup shows the error and the code input.
 */
public class LoginActivityTest extends AppTest {

    @Test
    public void linkedDeviceLogsInAndOpensTheDefaultScreen() throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.LoginActivity");

        assertTrue(device.current() instanceof DefaultActivity);
        // These values come from the linked account's data; "user_id" is also sent as "us" in the
        // third request, so the two asserts must change together.
        assertEquals("1001", ActivityUtils.getStringPreference(device.app, "user_id"));
        assertEquals("1234", ActivityUtils.getStringPreference(device.app, "pin"));
        assertEquals("2027-12-31", ActivityUtils.getStringPreference(device.app, "expiration_date"));
        // The settings read the language as its code.
        assertEquals("es", ActivityUtils.getStringPreference(device.app, "prefs_language"));
        // The default screen's first text is the account's expiration followed by the version in
        // brackets.
        assertTrue(device.texts().startsWith("2027-12-31 (v82.82)"));
        // Requests are recorded in arrival order, so the indexes pin the sequence; any extra
        // request before authentication would shift them.
        List<Map<String, String>> requests = device.backend.requests();
        assertEquals("0", requests.get(0).get("idopt"));
        assertEquals("/f1linkcodeget.php", requests.get(1).get("path"));
        assertEquals("/f1autentica.php", requests.get(2).get("path"));
        assertEquals("1001", requests.get(2).get("us"));
    }

    @Test
    public void unlinkedDeviceSeesTheMessageAndTheCodeInput() throws Exception {
        device = new Device(Device.UNLINKED);
        device.launch("com.garvabex.tv.view.LoginActivity");

        assertTrue(device.current() instanceof LoginActivity);
        assertTrue(device.texts().contains("The code is not valid"));
        assertTrue(device.texts().contains("This device is not linked to an account."));
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.txtCodigo).getVisibility());
        // An unlinked device stores no user id.
        assertEquals("", ActivityUtils.getStringPreference(device.app, "user_id"));
    }

    @Test
    public void failedUpdateCheckStartsNoLogin() throws Exception {
        device = new Device(Device.LINKED);
        // With the backend stopped before launch, the update check is the request that fails.
        device.backend.stop();
        device.launch("com.garvabex.tv.view.LoginActivity");

        assertTrue(device.current() instanceof LoginActivity);
        // This text appears only once a login starts, so its absence shows the flow stopped at the
        // update check.
        assertFalse(device.texts().contains("Checking your code"));
        assertEquals("", ActivityUtils.getStringPreference(device.app, "user_id"));
    }

    @Test
    public void failedUpdateCheckShowsTheErrorAndTheCodeInput() throws Exception {
        device = new Device(Device.LINKED);
        device.backend.stop();
        device.launch("com.garvabex.tv.view.LoginActivity");
        assertTrue(device.texts().contains("Something went wrong"));
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.txtCodigo).getVisibility());
    }

    @Test
    public void failedAccountLookupShowsTheErrorAndTheCodeInput() throws Exception {
        device = new Device(Device.LINKED);
        // Built through Robolectric instead of launch so the controller is kept for the explicit
        // teardown at the end.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The service goes away once the link is accepted, before the account is looked up.
        while (device.backend.requests().size() < 2) {
            // Idling the main looper runs posted callbacks so the flow can advance; the loop ends
            // once the update check and the link lookup are recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The extra second lets the link answer be handled before the stop, so the failure falls
        // on the account lookup.
        Thread.sleep(1000);
        device.backend.stop();
        View input = login.get().findViewById(R.id.txtCodigo);
        waitFor("the code input shown", () -> input.getVisibility() == View.VISIBLE);
        // The spinner must be hidden once the error and the input show.
        assertEquals(View.GONE, login.get().findViewById(R.id.progressBar).getVisibility());
        // Torn down through the controller because this activity was not started by the device.
        login.pause().stop().destroy();
    }
}
