/*
 * Covers the two outcomes of ErrorActivity's Close. In the first test the backend stops after
 * home, so the section request fails and the error screen opens. A new backend is then set through
 * the "service_url" preference, and Close must log in against it, which shows as one link lookup
 * there. In the second, EditedData serves home data with a message set, which opens the screen as
 * a notice. Close then returns to the same home with no second login.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import harness.AppTest;
import harness.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ui.ActivityUtils;

/**
 * A request that fails opens the error screen; its Close option then runs the login
 * again, while Close on a server notice only closes the notice.
 */
public class ErrorScreenTest extends AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Counts the link code lookups that one backend received.
     */
    private long linkChecks(Backend backend) {
        return backend.requests().stream().filter(r -> "/f1linkcodeget.php".equals(r.get("path"))).count();
    }

    @Test
    public void failedSectionLoadOpensErrorScreenAndCloseLogsInAgain() throws Exception {
        start(Device.LINKED);
        device.backend.stop();
        openSection("Movies");
        assertTrue(device.current() instanceof ErrorActivity);
        assertTrue(device.texts().contains("Something went wrong"));
        // The error text includes the user id followed by " - ".
        assertTrue(device.texts().contains("1001 - "));
        assertEquals("Close", device.focusedText());

        // The service is back.
        Backend back = Backend.start();
        try {
            // The stopped backend's address no longer answers, so the login Close runs must be
            // pointed at the new one.
            ActivityUtils.setStringPreference(device.app, "service_url", back.url());
            keys(KEYCODE_DPAD_CENTER);
            assertTrue(device.current() instanceof HomeActivity);
            assertEquals(1, linkChecks(back));
        } finally {
            back.stop();
        }
    }

    @Test
    public void closeOnServerNoticeOnlyCloses() throws Exception {
        // The match is the home data's message field set to "null"; EditedData throws if that text
        // is missing.
        Backend notice = EditedData.start(folder.getRoot(), "home.json", "\"mensaje\": \"null\"",
                "\"mensaje\": \"Maintenance tonight from 2:00\"");
        try {
            launchOn(notice);
            assertTrue(device.current() instanceof ErrorActivity);
            assertTrue(device.texts().contains("Maintenance tonight from 2:00"));
            // Kept before Close so that assertSame shows the same home came back, not a new one.
            HomeActivity home = HomeActivity.instance;

            keys(KEYCODE_DPAD_CENTER);
            assertSame(home, device.current());
            // One lookup: only the login at launch, none after Close.
            assertEquals(1, linkChecks(notice));
        } finally {
            notice.stop();
        }
    }
}
