package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import harness.AppTest;
import harness.Device;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

/**
 * Job 4: section 120 is behind the parental PIN: the PIN pad comes first, and the grid is loaded
 * and shown only after the account's PIN (1234).
 */
public class AdultSectionTest extends AppTest {
    private static final int ADULTS = 7;

    @Test
    public void gridShowsOnlyAfterTheRightPin() throws Exception {
        start(Device.LINKED);
        assertShows("2027-12-31");
        keys(KEYCODE_DPAD_LEFT);
        for (int i = 0; i < ADULTS; i++) {
            keys(KEYCODE_DPAD_DOWN);
        }
        keys(KEYCODE_DPAD_CENTER);
        assertShows("Enter your PIN");
        assertEquals("1", device.focusedText());

        // 1111 is refused.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        assertShows("Incorrect PIN");
        assertFalse(device.texts().contains("Late night"));
        assertEquals(0, requests("120"));

        // 1, 2, 3 along the top row, then 4 below the 1.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER,
                KEYCODE_DPAD_DOWN, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertShows("Late night", "Thrillers", "Night Shift at Ward 9");
        assertFalse(device.texts().contains("Enter your PIN"));
        assertEquals(1, requests("120"));
    }

    /** Waits until the screen shows all the texts, at most 10 s. */
    private void assertShows(String... texts) throws Exception {
        for (int i = 0; i < 50 && !Arrays.stream(texts).allMatch(device.texts()::contains); i++) {
            device.run(Duration.ofMillis(200));
        }
        String screen = device.texts();
        for (String text : texts) {
            assertTrue(text + " not in " + device.current() + "\n" + screen, screen.contains(text));
        }
    }

    private long requests(String idopt) {
        return device.backend.requests().stream().filter(r -> idopt.equals(r.get("idopt"))).count();
    }
}
