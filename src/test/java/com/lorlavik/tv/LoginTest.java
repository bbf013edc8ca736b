/*
 * Checks the start-up link flow against the test backend. A linked device must land on home with
 * its account id, PIN and configuration stored. An unlinked one stays on the login screen and
 * shows its code, and a stopped backend makes the first request fail into the error screen.
 */
package com.lorlavik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import ui.ActivityUtils;

/**
 * The link screen asks the link status, then the account and the home configuration, and
 * opens the home screen; a device that is not linked sees the message and its code; a failed
 * request opens the error screen.
 */
public class LoginTest extends AppTest {

    @Test
    public void linkedDeviceReachesHomeWithItsAccount() throws Exception {
        start(Device.LINKED);
        assertTrue(device.current() instanceof HomeActivity);
        // The account id and PIN from the account answer are kept as string preferences.
        assertEquals("1001", ActivityUtils.getStringPreference(device.app, "user_id"));
        assertEquals("1234", ActivityUtils.getStringPreference(device.app, "pin"));
        assertTrue(HomeActivity.configJson.has("recuadros"));
        assertTrue(device.texts().contains("2027-12-31"));
    }

    @Test
    public void unlinkedDeviceSeesMessageAndItsCode() throws Exception {
        start(Device.UNLINKED);
        assertTrue(device.current() instanceof LoginActivity);
        // The code is read from a static field of the login screen and must also be on screen.
        assertEquals("P4RT9W", LoginActivity.currentCode);
        assertTrue(device.texts().contains("P4RT9W"));
        assertTrue(device.texts().contains("not linked"));
    }

    @Test
    public void failedRequestOpensErrorScreen() throws Exception {
        // The device is built and launched by hand rather than through start(), so the backend can
        // be stopped before the first request is made.
        device = new Device(Device.LINKED);
        device.backend.stop();
        device.launch(null);
        assertTrue(device.current() instanceof ErrorActivity);
    }
}
