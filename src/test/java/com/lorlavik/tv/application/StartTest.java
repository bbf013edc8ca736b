/*
 * Starts the app on a linked device and checks what its application class sets up: the launcher
 * entry, the first backend request, a readable and empty upload queue, the 15 s download timeouts,
 * and a second link check after a trip to the background. The test drives the app through
 * AppTest.start and waitFor. It reads the backend's request log, where each entry is a map of
 * request parameters with the script under "path".
 */
package com.lorlavik.tv.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LoginActivity;

import downloader.Downloader;

import harness.AppTest;
import harness.Device;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The Application opens the object store, sets the download connections and watches the
 * process going to the background; the launcher screen is the link screen.
 */
public class StartTest extends AppTest {

    @Test
    public void applicationInitAndLauncherScreen() throws Exception {
        start(Device.LINKED);
        waitFor("home", () -> device.current() instanceof HomeActivity);
        assertTrue(device.app instanceof TvApplication);
        // The intent is resolved from the manifest as the host resolves it, so this checks the
        // declared entry point, not just the screen the test happened to reach.
        Intent launcher = device.app.getPackageManager().getLaunchIntentForPackage(device.app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        // The link screen asks the link status first and then opens the home screen.
        assertEquals("/f1linkcodeget.php", device.backend.requests().get(0).get("path"));

        // The object store opens with the app's configuration: the upload queue can be read.
        assertTrue(androidx.leanback.transition.d_2.getAll().isEmpty());

        // Download connections time out after 15 s.
        URLConnection connection = Downloader.builder.connectionCreator.create(device.backend.url());
        // The connection is only created for the backend URL, never connected; just its two
        // timeouts are read.
        assertEquals(15000, connection.getConnectTimeout());
        assertEquals(15000, connection.getReadTimeout());

        // The background observer: after the app went to the background the link is checked again.
        device.background();
        // The count must be exactly 2, one check at start and one after resuming; any other count
        // keeps the condition false until waitFor fails after 10 s.
        waitFor("home after a second link check", () -> device.current() instanceof HomeActivity && linkChecks(device.backend.requests()) == 2);
    }

    /**
     * Counts only requests to the link-status script, the same path the first-request assertion
     * above expects; every other request is ignored.
     */
    private static long linkChecks(List<Map<String, String>> requests) {
        return requests.stream().filter(r -> "/f1linkcodeget.php".equals(r.get("path"))).count();
    }
}
