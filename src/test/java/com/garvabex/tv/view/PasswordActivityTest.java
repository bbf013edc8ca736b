/*
 * Drives PasswordActivity's keypad with D-pad moves only and tracks the focus index itself in
 * focused. The pad is treated as a grid three keys wide: indices 0 to 8 are digits 1 to 9, and the
 * fourth row holds cancel, 0 and done. open stores the PIN and sets the static changePin before
 * launch, because the activity reads both when it starts. open also resets focused, so every test
 * must begin with it.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import ui.ActivityUtils;

/**
 * The other version's PIN screen: the adult gate turns a wrong PIN away and lets the right one
 * through with RESULT_OK; the PIN change asks for the current PIN, then stores the new one; cancel
 * clears the last digit, and with nothing entered closes.
 */
public class PasswordActivityTest extends AppTest {
    /** Keypad order: 1-9, cancel, 0, done; the focus starts on 1. */
    private static final int CANCEL = 9;
    private static final int DONE = 11;
    /**
     * The key index the test believes has focus; if it drifts from the activity's real focus,
     * presses land on the wrong keys.
     */
    private int focused;

    /** Opens the PIN screen with the account's PIN stored, as the login stores it. */
    private Activity open(boolean changePin) throws Exception {
        device = new Device(Device.LINKED);
        ActivityUtils.setStringPreference(device.app, "pin", "1234");
        PasswordActivity.changePin = changePin;
        focused = 0;
        return device.launch("com.garvabex.tv.view.PasswordActivity");
    }

    /** Moves the focus to the key at the index with the D-pad and presses it. */
    private void press(int index) throws Exception {
        // The column is index % 3 and the row is index / 3; the column is reached first, then the
        // row. From 1 (index 0) to 0 (index 10) that is one right and three downs.
        for (; focused % 3 < index % 3; focused++) {
            keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        for (; focused % 3 > index % 3; focused--) {
            keys(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        for (; focused / 3 < index / 3; focused += 3) {
            keys(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        for (; focused / 3 > index / 3; focused -= 3) {
            keys(KeyEvent.KEYCODE_DPAD_UP);
        }
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private void type(String digits) throws Exception {
        for (char digit : digits.toCharArray()) {
            // Digit '1' maps to index 0 and '9' to index 8; '0' sits at index 10, between cancel
            // and done.
            press(digit == '0' ? 10 : digit - '1');
        }
    }

    @Test
    public void adultGateTurnsAWrongPinAwayAndLetsTheRightOneThrough() throws Exception {
        Activity gate = open(false);
        assertTrue(device.texts().contains("Adult content"));
        // On the gate the fourth digit submits without done; after a wrong PIN the message shows
        // and no asterisks remain.
        type("4321");
        assertTrue(device.texts().contains("Incorrect PIN"));
        assertFalse(device.texts().contains("*"));
        assertSame(gate, device.current());

        type("1234");
        // A null current activity means the screen finished; its result is read through the shadow
        // of the kept reference.
        assertNull(device.current());
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
    }

    @Test
    public void pinChangeAsksTheCurrentPinThenStoresTheNewOne() throws Exception {
        open(true);
        type("1111");
        assertTrue(device.texts().contains("Incorrect PIN"));
        type("1234");
        assertTrue(device.texts().contains("Enter the new PIN"));
        type("5678");
        // In change mode the new PIN is stored only after done.
        press(DONE);
        assertNull(device.current());
        assertEquals("5678", ActivityUtils.getStringPreference(device.app, "pin"));
    }

    @Test
    public void cancelClearsTheLastDigitThenCloses() throws Exception {
        Activity screen = open(true);
        type("12");
        // With digits entered the cancel key reads "Clear"; two presses remove both digits, and
        // the key reads "Cancel" again.
        assertTrue(device.texts().contains("Clear"));
        press(CANCEL);
        press(CANCEL);
        assertTrue(device.texts().contains("Cancel"));
        assertSame(screen, device.current());
        // The third press, with nothing entered, closes the screen and leaves the stored PIN as it
        // was.
        press(CANCEL);
        assertNull(device.current());
        assertEquals("1234", ActivityUtils.getStringPreference(device.app, "pin"));
    }
}
