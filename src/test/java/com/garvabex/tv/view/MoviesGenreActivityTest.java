/*
 * Reaches MoviesGenreActivity by keys from the first option's page and checks the title list, the
 * name shown with it, and what centre on a title does. DefaultActivity's static section fields
 * survive between tests in one process, so newProcess clears them before each test. The second
 * test stops the backend only after the list has loaded, so only the title request fails.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;

import harness.AppTest;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

/**
 * The other version's genre screen: the genre's titles in a list, the selected one named above
 * it; centre loads the title and opens it in the content screen; a title that cannot be loaded
 * leaves the screen as it was.
 */
public class MoviesGenreActivityTest extends AppTest {

    @Before
    public void newProcess() {
        // Without this reset, a section left by an earlier test could change where openOption
        // lands.
        DefaultActivity.currentSection = null;
        DefaultActivity.previousSection = null;
    }

    /** Logs in and opens the documentaries (option "70" of the movies page) on the genre screen, then its second title. */
    private void selectSecondDocumentary() throws Exception {
        openOption(0);
        // Down and centre open the documentaries; the second down moves to their second title.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN);
    }

    @Test
    public void titleOpensInTheContentScreen() throws Exception {
        selectSecondDocumentary();
        assertTrue(device.current() instanceof MoviesGenreActivity);
        // The selected title appears both in the list and as the name shown, hence twice.
        assertTrue(device.texts().contains("Documentaries\nSalt Roads\nThe Quiet Reef\nSalt Roads\n"));
        assertEquals("Salt Roads", device.focusedText());

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        Map<String, String> request = lastRequest();
        // The title request carries idopt "9999" and the title's two tokens from the backend data.
        assertEquals("9999", request.get("idopt"));
        assertEquals("5010", request.get("token1"));
        assertEquals("15010", request.get("token2"));
        assertTrue(device.current() instanceof DefaultContentActivity);
        assertTrue(device.texts().startsWith("Salt Roads\n"));
    }

    @Test
    public void titleThatCannotBeLoadedLeavesTheScreen() throws Exception {
        selectSecondDocumentary();
        device.backend.stop();
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof MoviesGenreActivity);
        // The loading layout must be hidden again after the failure, not left over the list.
        assertEquals(View.GONE, device.current().findViewById(R.id.loading_layout).getVisibility());
    }
}
