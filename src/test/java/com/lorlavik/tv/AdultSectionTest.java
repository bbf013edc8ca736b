package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import harness.AppTest;

import org.junit.Test;

/**
 * Job 4: section 120 is behind the parental PIN: the PIN pad comes first, and the grid is loaded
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
        assertEquals(0, requestCount("120"));

        // 1, 2, 3 along the top row, then 4 below the 1.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER,
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertShows("Late night", "Thrillers", "Night Shift at Ward 9");
        assertFalse(device.texts().contains("Enter your PIN"));
        assertEquals(1, requestCount("120"));
    }
}
