/*
 * Opens a movie's language options from the home grid or from a section grid and picks a language
 * with the D-pad. It waits until the video player is in front, then checks that the last backend
 * request was a content request (idopt 9999) whose token1 is the id of that language version. The
 * home card test also checks that opening the options prepares a trailer as the pending URL, and
 * that back closes the options and returns focus to the card.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlavik.tv.player.VideoPlayerActivity;

import harness.AppTest;

import java.util.Map;

import org.junit.Test;

/**
 * The language options of a movie (English, Spanish): each plays that language version,
 * so the content request carries the version's id; a version the movie lacks is not offered.
 */
public class OptionsTest extends AppTest {

    @Test
    public void homeCardOptionsPlayTheChosenLanguage() throws Exception {
        startHome();
        assertEquals("The Last Signal", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("English", device.focusedText());
        assertTrue(device.texts().contains("Spanish"));
        assertTrue(device.texts().contains("A radio engineer on a remote island picks up a message that should not exist."));
        // pendingUrl is read from the home instance: opening the options already prepares the
        // movie's trailer.
        assertTrue(HomeActivity.instance.pendingUrl.endsWith("/media/trailer-5001.m3u8"));

        // Back closes the options.
        keys(KEYCODE_BACK);
        assertEquals("The Last Signal", device.focusedText());
        assertFalse(device.texts().contains("Spanish"));

        // Spanish is the last option: right stays on it.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals("Spanish", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        waitFor("playing", () -> device.current() instanceof VideoPlayerActivity);
        assertContentRequest("25001");
    }

    @Test
    public void gridOffersOnlyTheLanguagesAMovieHas() throws Exception {
        startHome();
        openSection("Documentaries");
        assertShows("Nature and travel");
        // Right moves to the next movie of the section, which has only an English version, so no
        // Spanish option is shown.
        keys(KEYCODE_DPAD_RIGHT);
        assertTrue(device.texts().contains("Salt Roads"));
        assertFalse(device.texts().contains("Spanish"));
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("English", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        waitFor("playing", () -> device.current() instanceof VideoPlayerActivity);
        assertContentRequest("15010");
    }

    /**
     * Reads only the newest logged request, so it must be called right after playback starts,
     * before any other request reaches the backend.
     */
    private void assertContentRequest(String variant) {
        Map<String, String> last = lastRequest();
        assertEquals("9999", last.get("idopt"));
        assertEquals(variant, last.get("token1"));
    }
}
