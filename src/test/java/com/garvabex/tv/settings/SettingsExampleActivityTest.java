/*
 * Drives the settings screen with remote keys and checks what it stores in preferences and sends
 * to the backend when it is left. Each test builds a new linked device. open() stores the account
 * preferences before the launch, so the screen can read them when it starts. One test launches
 * with no preferences at all. Assertions read the screen text, the stored preferences and the last
 * upload map.
 */
package com.garvabex.tv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.garvabex.tv.view.PasswordActivity;

import harness.AppTest;
import harness.Device;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import ui.ActivityUtils;

/**
 * The other version's settings: the account row, subtitles and language; leaving the screen
 * stores PIN, language ("0" Spanish, "1" English) and subtitles ("1" on) and sends them ("Set");
 * the PIN row opens the PIN change.
 */
public class SettingsExampleActivityTest extends AppTest {

    /** Opens the settings with the account stored as the login stores it; the focus is on the PIN row. */
    private void open() throws Exception {
        // Each call replaces device, so open() must run before any key press or assertion in a
        // test.
        device = new Device(Device.LINKED);
        ActivityUtils.setStringPreference(device.app, "user_id", "1001");
        ActivityUtils.setStringPreference(device.app, "user_name", "Demo Viewer");
        ActivityUtils.setStringPreference(device.app, "expiration_date", "2027-12-31");
        // This PIN is what reaches the upload as token1 in leavingStoresAndSendsTheSettings.
        ActivityUtils.setStringPreference(device.app, "pin", "1234");
        // The launch comes after the preferences, and the account row's "Demo Viewer - 1001" and
        // "Expires on 2027-12-31" are built from them.
        device.launch("com.garvabex.tv.settings.SettingsExampleActivity");
    }

    @Test
    public void leavingStoresAndSendsTheSettings() throws Exception {
        open();
        assertTrue(device.texts().contains("Demo Viewer - 1001"));
        assertTrue(device.texts().contains("Expires on 2027-12-31"));
        assertTrue(device.texts().contains("Spanish"));

        // Down moves from the PIN row to subtitles, centre turns them on, and back leaves.
        // Language keeps its starting "0", so the upload carries token2 "1" and token4 "0".
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        // No activity is left, so back closed the settings screen itself rather than returning to
        // a row.
        assertNull(device.current());
        assertEquals("1", ActivityUtils.getStringPreference(device.app, "subtitle"));
        assertEquals("0", ActivityUtils.getStringPreference(device.app, "language"));
        // token1 carries the stored PIN, token2 the subtitles and token4 the language, the same
        // values as the preferences checked above.
        Map<String, String> sent = lastUpload();
        assertEquals("Set", sent.get("idopt"));
        assertEquals("1234", sent.get("token1"));
        assertEquals("1", sent.get("token2"));
        assertEquals("0", sent.get("token4"));
    }

    @Test
    public void englishIsSentAsLanguageOne() throws Exception {
        open();
        // Two downs pass subtitles to reach the language row, and centre switches it from Spanish
        // to English. Subtitles are untouched here, hence token2 "0".
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.texts().contains("English"));
        keys(KeyEvent.KEYCODE_BACK);
        assertEquals("1", ActivityUtils.getStringPreference(device.app, "language"));
        assertEquals("1", lastUpload().get("token4"));
        assertEquals("0", lastUpload().get("token2"));
    }

    /** Started by name before any login, drawn as the start harness draws it: the keys move and toggle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startedBeforeAnyLoginTheKeysWork() throws Exception {
        device = new Device(Device.LINKED);
        // Unlike open(), no account preferences are stored, so the screen starts with none of
        // them.
        device.launch("com.garvabex.tv.settings.SettingsExampleActivity");
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        assertEquals("1", ActivityUtils.getStringPreference(device.app, "subtitle"));
    }

    @Test
    public void pinRowOpensThePinChange() throws Exception {
        open();
        // Centre on the row focused at start opens the PIN change, signalled through
        // PasswordActivity's static changePin flag.
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof PasswordActivity);
        assertTrue(PasswordActivity.changePin);
        assertTrue(device.texts().contains("Enter your current PIN"));
    }
}
