package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.flix.tv.R;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import ui.ActivityUtils;

/**
 * The other version's login: the update check, then the link status of the device, then the
 * account's settings, and the default screen; a device that is not linked sees the service's
 * message and the code input; a failed update check starts no login.
 */
public class LoginActivityTest extends AppTest {

    @Test
    public void linkedDeviceLogsInAndOpensTheDefaultScreen() throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.LoginActivity");

        assertTrue(device.current() instanceof DefaultActivity);
        assertEquals("1001", ActivityUtils.getStringPreference(device.app, "user_id"));
        assertEquals("1234", ActivityUtils.getStringPreference(device.app, "pin"));
        assertEquals("2027-12-31", ActivityUtils.getStringPreference(device.app, "expiration_date"));
        // The settings read the language as its code.
        assertEquals("es", ActivityUtils.getStringPreference(device.app, "prefs_language"));
        assertTrue(device.texts().startsWith("2027-12-31 (v82.82)"));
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
        assertEquals("", ActivityUtils.getStringPreference(device.app, "user_id"));
    }

    @Test
    public void failedUpdateCheckStartsNoLogin() throws Exception {
        device = new Device(Device.LINKED);
        device.backend.stop();
        device.launch("com.garvabex.tv.view.LoginActivity");

        assertTrue(device.current() instanceof LoginActivity);
        assertFalse(device.texts().contains("Checking your code"));
        assertEquals("", ActivityUtils.getStringPreference(device.app, "user_id"));
    }
}
