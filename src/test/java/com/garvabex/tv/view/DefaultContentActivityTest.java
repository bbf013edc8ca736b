/*
 * Opens the all-movies entry of the movies page from cleared static section state, then checks the
 * content screen's texts, its focus and the move to the detail screen.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import harness.AppTest;

import org.junit.Before;
import org.junit.Test;

/**
 * The other version's content screen: the items in a grid, the selected one's details, title and
 * place; centre opens the item's detail screen.
 */
public class DefaultContentActivityTest extends AppTest {

    @Before
    public void newProcess() {
        // The static sections would otherwise carry over from an earlier test in the same process.
        DefaultActivity.currentSection = null;
        DefaultActivity.previousSection = null;
    }

    @Test
    public void showsTheItemAndCentreOpensItsDetails() throws Exception {
        // All movies (option "750" of the movies page) in the content screen.
        openOption(0);
        // Three downs reach "All movies", the fourth entry on the movies page, and centre opens
        // it.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DefaultContentActivity);
        assertTrue(device.texts().startsWith("All movies\n"));
        assertTrue(device.texts().contains("The Last Signal\n2024\n"));
        assertTrue(device.texts().contains("Cast:\n"));
        assertTrue(device.texts().contains("The Last Signal\n0 | 0\n"));
        // Focus starts on the first item, the one whose details are shown above.
        assertEquals("The Last Signal", device.focusedText());

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DetailActivity);
        assertTrue(device.texts().contains("The Last Signal\n"));
    }
}
