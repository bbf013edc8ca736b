/*
 * Opens the Settings entry of the bar menu on a linked device, checks the texts it shows, changes
 * the subtitle and language rows with remote keys and leaves the screen. The changes must then be
 * found in the preferences and reach the backend as one upload with idopt Set, whose tokens carry
 * the values asserted at the end.
 */
package com.lorlavik.tv.settings;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlavik.tv.HomeActivity;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.util.Map;

import ui.ActivityUtils;

/**
 * The settings screen shows the account, the PIN entry, subtitles, language, guide and
 * the version; what is changed there is stored and queued as a "Set" record when the screen is
 * left, and uploaded.
 */
public class SettingsTest extends AppTest {

    @Test
    public void settingsShowAccountAndChangesAreUploadedOnLeaving() throws Exception {
        start(Device.LINKED);
        openSection("Settings");
        assertTrue(device.current() instanceof SettingsActivity);
        String screen = device.texts();
        // Each text is checked on its own, so a failure names the missing one and prints the whole
        // screen.
        for (String shown : new String[] {"Demo Viewer - 1001", "2027-12-31", "Change PIN", "Subtitles", "Language",
                "Spanish", "Program guide", "Flix v82"}) {
            assertTrue(shown + " in:\n" + screen, screen.contains(shown));
        }

        // Subtitles off, language English.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertTrue(device.texts().contains("English"));
        keys(KEYCODE_BACK);
        assertTrue(device.current() instanceof HomeActivity);
        // Both settings are stored as strings, 0 for subtitles off and 1 for English, the same
        // values the upload carries in token2 and token4.
        assertEquals("0", ActivityUtils.getStringPreference(device.app, "subtitle"));
        assertEquals("1", ActivityUtils.getStringPreference(device.app, "language"));

        // The Set upload is only expected once the screen is left, so the wait comes after back.
        Map<String, String> set = awaitUploads(1, "idopt", "Set").get(0);
        assertEquals("1234", set.get("token1"));
        assertEquals("0", set.get("token2"));
        assertEquals("1", set.get("token4"));
    }
}
