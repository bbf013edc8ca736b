/*
 * Tests the home screen's link recheck. Each test starts a linked device and ages the stored
 * configuration load time by writing "0" under its preference key. It then runs the idle check
 * directly and lets the device settle before reading the backend's request log. Counting
 * link-status and configuration requests before and after ageing shows whether the check fired,
 * and the current screen shows where a device that lost its link ends up.
 */
package com.lorlavik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import ui.ActivityUtils;

/**
 * Once the configuration is older than "refreshmin" minutes, the home screen's idle check
 * asks the link status again; a linked device reloads the configuration, a device that is no
 * longer linked goes back to the login screen. The check's timers use real time, so the test ages
 * the stored load time and runs the check's own code.
 */
public class LinkRecheckTest extends AppTest {
    /**
     * Preference key for the configuration's load time. Writing "0" under it makes the
     * configuration look old enough for the next check to act.
     */
    private static final String CONFIG_LOADED_AT = "6da3ddd1-bdb4-4361-974d-0ce7da7cd581";

    /**
     * Counts logged backend requests to this path. A null idopt counts every request to the path;
     * otherwise only requests whose idopt matches are counted.
     */
    private long requests(String path, String idopt) {
        return device.backend.requests().stream()
                .filter(r -> path.equals(r.get("path")) && (idopt == null || idopt.equals(r.get("idopt")))).count();
    }

    private void runIdleCheck() throws Exception {
        // Runs one pass of the check on this thread instead of waiting for its real-time timer.
        // settle() lets the requests and screen changes it starts finish before the caller
        // asserts.
        new HomeActivity.IdleCheckRunnable(new HomeActivity.IdleCheckTask(HomeActivity.instance)).run();
        device.settle();
    }

    @Test
    public void linkedDeviceReloadsConfigurationOnceItIsOld() throws Exception {
        start(Device.LINKED);
        HomeActivity home = HomeActivity.instance;
        // Just loaded: nothing is asked.
        runIdleCheck();
        // Only the link-status request from start-up is logged, so a freshly loaded configuration
        // makes the check do nothing.
        assertEquals(1, requests("/f1linkcodeget.php", null));

        ActivityUtils.setStringPreference(device.app, CONFIG_LOADED_AT, "0");
        runIdleCheck();
        // With the load time aged, the check asks the link status again and reloads the
        // configuration (idopt 0), so each request now appears twice. The same home instance stays
        // in front.
        assertEquals(2, requests("/f1linkcodeget.php", null));
        assertEquals(2, requests("/f1requests.php", "0"));
        assertSame(home, device.current());
        assertNotEquals("0", ActivityUtils.getStringPreference(device.app, CONFIG_LOADED_AT));
    }

    @Test
    public void unlinkedDeviceGoesBackToLogin() throws Exception {
        start(Device.LINKED);
        // Changing the Android ID makes the recheck's link-status request answer as it does for an
        // unlinked device.
        Settings.Secure.putString(device.app.getContentResolver(), Settings.Secure.ANDROID_ID, Device.UNLINKED);
        ActivityUtils.setStringPreference(device.app, CONFIG_LOADED_AT, "0");
        runIdleCheck();
        assertTrue(device.current() instanceof LoginActivity);
        assertTrue(device.texts().contains("not linked"));
        assertTrue(device.texts().contains("P4RT9W"));
    }
}
