/*
 * Reaches home with start(Device.LINKED), then checks two ways of leaving. After background, home
 * is a new instance and the backend holds two link code lookups, one for each login. The exit test
 * walks the bar menu down to Exit and expects no activity left.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

/**
 * Coming back after the app went to the background runs the login again; the bar menu's
 * Exit entry (999) closes the app.
 */
public class BackgroundAndExitTest extends AppTest {

    @Test
    public void returnFromBackgroundRunsLoginAgain() throws Exception {
        start(Device.LINKED);
        // The instance is kept so that identity can be compared after the return.
        HomeActivity before = HomeActivity.instance;
        device.background();
        assertTrue(device.current() instanceof HomeActivity);
        assertNotSame(before, device.current());
        assertEquals(2, device.backend.requests().stream()
                .filter(r -> "/f1linkcodeget.php".equals(r.get("path"))).count());
    }

    @Test
    public void exitClosesTheApp() throws Exception {
        start(Device.LINKED);
        keys(KEYCODE_DPAD_LEFT);
        // Nine downs from Home reach the tenth entry; the focused text check catches a change in
        // the menu's length.
        for (int i = 0; i < 9; i++) {
            keys(KEYCODE_DPAD_DOWN);
        }
        assertEquals("Exit", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        assertNull(device.current());
    }
}
