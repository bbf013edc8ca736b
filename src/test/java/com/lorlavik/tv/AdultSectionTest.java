/*
 * Opens the Adults section from home and checks that the PIN pad comes before any request for
 * section 120, which requestCount counts. The pad's focus starts on 1, so four centres enter 1111,
 * and enterRightPin walks the pad to type 1234. The second test leaves through the bar menu and
 * comes back: a second right PIN shows the grid with no further request for 120.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import harness.AppTest;

import org.junit.Test;

/**
 * Section 120 is behind the parental PIN: the PIN pad comes first, and the grid is loaded
 * and shown only after the account's PIN (1234).
 */
public class AdultSectionTest extends AppTest {

    @Test
    public void gridShowsOnlyAfterTheRightPin() throws Exception {
        startHome();
        openSection("Adults");
        assertShows("Enter your PIN");
        assertEquals("1", device.focusedText());

        // 1111 is refused.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        assertShows("Incorrect PIN");
        assertFalse(device.texts().contains("Late night"));
        // Zero requests show the grid is loaded only after the PIN is accepted.
        assertEquals(0, requestCount("120"));

        enterRightPin();
        assertShows("Late night", "Thrillers", "Night Shift at Ward 9");
        assertFalse(device.texts().contains("Enter your PIN"));
        // Exactly one load follows the right PIN.
        assertEquals(1, requestCount("120"));
    }

    @Test
    public void secondVisitShowsTheKeptGridAndKeysWork() throws Exception {
        startHome();
        openSection("Adults");
        enterRightPin();
        assertShows("Night Shift at Ward 9");
        // Left to the bar menu's Adults entry, up to Home; the grid's section stays kept.
        keys(KEYCODE_DPAD_LEFT);
        // Leaving the grid puts focus on the bar menu's Adults entry, so its index in BAR_MENU is
        // the number of ups that reach Home.
        for (int i = 0; i < BAR_MENU.indexOf("Adults"); i++) {
            keys(KEYCODE_DPAD_UP);
        }
        keys(KEYCODE_DPAD_CENTER);
        openSection("Adults");
        enterRightPin();
        assertShows("Night Shift at Ward 9");
        // Still one request, so the kept grid was shown.
        assertEquals(1, requestCount("120"));
        keys(KEYCODE_DPAD_LEFT);
        // Left from the grid returns focus to the bar menu entry of the current section.
        assertEquals("Adults", device.focusedText());
    }

    /** 1, 2, 3 along the top row, then 4 below the 1. */
    private void enterRightPin() throws Exception {
        // 1, right to 2, right to 3, down to 6, then two lefts to 4.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER,
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
    }
}
