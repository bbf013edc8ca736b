/*
 * Walks the default screen from login through its options, pages, back navigation and PIN-guarded
 * entries. The screen keeps its current and previous sections in static fields, which are cleared
 * before each test. The PIN screen's result is handed back by hand through Robolectric shadows.
 * Each PIN flow therefore captures the default screen before opening the PIN screen, and returns
 * the result once that screen has finished.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import harness.AppTest;
import harness.Device;

import org.junit.Before;
import org.junit.Test;

/**
 * The other version's default screen: the service's options in a list; an option opens its
 * section, a page opens in the list and back returns to the option; the adult section and the
 * adult live channels open only after the PIN screen accepts the PIN.
 */
public class DefaultActivityTest extends AppTest {

    /** The section the screen shows is kept for the life of the process; each test is a new one. */
    @Before
    public void newProcess() {
        DefaultActivity.currentSection = null;
        DefaultActivity.previousSection = null;
    }

    private void login() throws Exception {
        // Starts at the login screen on a linked device. The tests then expect the default screen,
        // focused on its first option, Movies.
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.LoginActivity");
    }

    private void down(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            keys(KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    /** Presses the digits on the PIN screen's keypad (1 2 3 / 4 5 6 / 7 8 9 / cancel 0 done), from "1". */
    private void pressPin(String pin) throws Exception {
        int at = 0;
        for (char digit : pin.toCharArray()) {
            // Keypad index: '1' to '9' map to 0 to 8, and '0' maps to 10, the middle of the bottom
            // row between cancel (9) and done (11). The row is index / 3 and the column is index %
            // 3.
            int key = digit == '0' ? 10 : digit - '1';
            // Vertical moves come first, then horizontal ones, and at follows the focus from digit
            // to digit. For "1234": 1 is at 0, single rights reach 2 and 3, then for 4 (index 3)
            // one down lands on 5 and two lefts on 3.
            for (; at / 3 < key / 3; at += 3) {
                keys(KeyEvent.KEYCODE_DPAD_DOWN);
            }
            for (; at / 3 > key / 3; at -= 3) {
                keys(KeyEvent.KEYCODE_DPAD_UP);
            }
            for (; at < key; at++) {
                keys(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            for (; at > key; at--) {
                keys(KeyEvent.KEYCODE_DPAD_LEFT);
            }
            keys(KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    /** Hands the finished PIN screen's result to its caller, as the system does. */
    private void returnResult(Activity caller, Activity pinScreen) throws Exception {
        // The request intent only names PasswordActivity. The result code and data are whatever
        // the PIN screen set before it finished.
        shadowOf(caller).receiveResult(new Intent(caller, PasswordActivity.class),
                shadowOf(pinScreen).getResultCode(), shadowOf(pinScreen).getResultIntent());
        // settle() lets the caller act on the result before the next assertion.
        device.settle();
    }

    @Test
    public void optionOpensItsSection() throws Exception {
        login();
        assertTrue(device.texts().contains("Movies\nSeries\nLive TV\nLate-night live\nOn air\nKids\nAdults\n"));
        assertEquals("Movies", device.focusedText());
        assertTrue(device.texts().contains("Movies by genre and the whole catalogue."));

        // Five downs from Movies reach Kids, the sixth option.
        down(5);
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DefaultSectionActivity);
        // Opening a section sends a request with kind "section". Its idopt depends on the option,
        // "60" for Kids.
        assertEquals("60", lastRequest().get("idopt"));
        assertEquals("section", lastRequest().get("kind"));
        assertTrue(device.texts().startsWith("Kids\n"));
        assertTrue(device.texts().contains("Animated movies\nPaper Moons\n"));
    }

    @Test
    public void pageAndBackReturnToTheOption() throws Exception {
        login();
        // Centre on Movies opens its page inside the same DefaultActivity. Back then asks for the
        // main page again (idopt "0") and restores focus on Movies.
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DefaultActivity);
        assertEquals("10", lastRequest().get("idopt"));
        assertTrue(device.texts().contains("Action\nDocumentaries\nScience fiction\nAll movies\n"));
        assertEquals("Action", device.focusedText());

        keys(KeyEvent.KEYCODE_BACK);
        assertTrue(device.current() instanceof DefaultActivity);
        assertEquals("0", lastRequest().get("idopt"));
        assertEquals("Movies", device.focusedText());
    }

    @Test
    public void adultSectionOpensOnlyWithThePin() throws Exception {
        login();
        Activity defaultScreen = device.current();
        // Six downs reach Adults, the last option.
        down(6);
        assertEquals("Adults", device.focusedText());
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        Activity pinScreen = device.current();
        assertTrue(pinScreen instanceof PasswordActivity);
        // Leaving the PIN screen refuses entry: the caller stays on DefaultActivity, and the last
        // request is still the main page's.
        keys(KeyEvent.KEYCODE_BACK);
        returnResult(defaultScreen, pinScreen);
        assertTrue(device.current() instanceof DefaultActivity);
        assertEquals("0", lastRequest().get("idopt"));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        pinScreen = device.current();
        // With the right PIN, the returned result lets the section open, and only then is its
        // request sent.
        pressPin("1234");
        returnResult(defaultScreen, pinScreen);
        assertTrue(device.current() instanceof DefaultSectionActivity);
        assertEquals("120", lastRequest().get("idopt"));
        assertTrue(device.texts().startsWith("Adults\n"));
    }

    @Test
    public void adultLiveOpensItsChannelsAfterThePin() throws Exception {
        login();
        Activity defaultScreen = device.current();
        // Three downs reach Late-night live. Its request goes out before the PIN screen appears,
        // which is why leaving that screen must also hide "Loading...".
        down(3);
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("83", lastRequest().get("idopt"));
        Activity pinScreen = device.current();
        assertTrue(pinScreen instanceof PasswordActivity);
        // Leaving the PIN screen ends the loading.
        keys(KeyEvent.KEYCODE_BACK);
        returnResult(defaultScreen, pinScreen);
        assertTrue(device.current() instanceof DefaultActivity);
        assertFalse(device.texts().contains("Loading..."));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        pinScreen = device.current();
        pressPin("1234");
        returnResult(defaultScreen, pinScreen);
        // Accepting the PIN opens LiveActivity, listing the channels returned for this option.
        assertTrue(device.current() instanceof LiveActivity);
        assertTrue(device.texts().contains("Movies\nFlix Cinema\nPlanet Live\n"));
    }

    @Test
    public void aNewScreenAfterASectionShowsTheMainPage() throws Exception {
        login();
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        // Recreating the top activity after opening the Movies page must show the main page again.
        // A back then leaves DefaultActivity instead of returning to a page.
        device.activities.get(device.activities.size() - 1).recreate();
        device.settle();
        assertEquals("Movies", device.focusedText());
        keys(KeyEvent.KEYCODE_BACK);
        assertFalse(device.current() instanceof DefaultActivity);
    }
}
