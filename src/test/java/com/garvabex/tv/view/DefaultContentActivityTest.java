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
        DefaultActivity.currentSection = null;
        DefaultActivity.previousSection = null;
    }

    @Test
    public void showsTheItemAndCentreOpensItsDetails() throws Exception {
        // The documentaries, their first title opened in the content screen.
        openOption(6);
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DefaultContentActivity);
        assertTrue(device.texts().contains("The Quiet Reef\n2020\n"));
        assertTrue(device.texts().contains("Cast:\n"));
        assertTrue(device.texts().contains("The Quiet Reef\n0 | 0\n"));
        assertEquals("The Quiet Reef", device.focusedText());

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DetailActivity);
        assertTrue(device.texts().contains("The Quiet Reef\n"));
    }
}
