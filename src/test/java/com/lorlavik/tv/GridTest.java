/*
 * Opens grids from the bar menu and checks their rows, the info panel, the trailer preview and
 * which sections load again on return. The preview is read through MoviesFragment's static
 * instance. requestCount on a section's idopt shows whether a visit reloaded: Movies (40) stays at
 * one request over two visits, while Series (50) reaches two. home backs out to the home screen
 * between visits, so each return goes through the bar menu.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.tv.ui.MoviesFragment;

import harness.AppTest;

import org.junit.Test;

/**
 * The movie and series grids (sections 40 to 120): rows by group, the info panel of the
 * focused poster, its language options and trailer preview; 50 and 60 load again on every visit,
 * the others are kept.
 */
public class GridTest extends AppTest {

    @Test
    public void movieGridShowsRowsInfoPreviewAndOptions() throws Exception {
        startHome();
        openSection("Movies");
        assertShows("New releases", "Action and thrillers", "Drama", "The Last Signal", "1 of 4",
                "A radio engineer on a remote island picks up a message that should not exist.", "Mara Lind, Tomas Reyes");

        keys(KEYCODE_DPAD_RIGHT);
        assertShows("Double Espresso", "2 of 4", "Lucia Brandt, Omar Haddad", "Italy");
        // The focused poster's trailer is loaded behind the info panel.
        MoviesFragment panel = MoviesFragment.instance;
        // The panel's player gets ready asynchronously, so hasBeenReady is polled before the URL
        // is read.
        waitFor("trailer ready", 5, () -> panel.hasBeenReady);
        // The URL is the failure message, so a wrong trailer shows which one was loaded.
        assertTrue(panel.url, panel.url.endsWith("/media/trailer-5003.m3u8"));

        // Centre on a poster moves to its options: the language versions.
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("English", device.focusedText());
        assertShows("Spanish");
        // Moving to the options sends no request; the grid was loaded only once.
        assertEquals(1, requestCount("40"));
    }

    @Test
    public void movieSectionIsKeptSeriesSectionReloads() throws Exception {
        startHome();
        openSection("Movies");
        home();
        // Left and centre reopen the section whose bar menu entry kept focus, here Movies.
        keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertShows("New releases", "The Last Signal");
        assertEquals(1, requestCount("40"));

        // From the grid, left to the bar menu and down from Movies to Series.
        keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertShows("All series", "For grown-ups", "Northern Station", "1 of 3");
        home();
        keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER);
        assertShows("All series", "Northern Station");
        // Two loads for two visits: Series is requested again every time.
        assertEquals(2, requestCount("50"));
    }

    /** Back from a grid goes to the bar menu, and back from there to the home screen. */
    private void home() throws Exception {
        keys(KEYCODE_BACK, KEYCODE_BACK);
        // Only the home screen shows this text, so it proves both backs arrived.
        assertShows("2027-12-31");
    }
}
