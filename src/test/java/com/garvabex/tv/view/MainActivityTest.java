/*
 * Launches MainActivity on a linked device and checks the browse rows built from the content type
 * request. It also checks that the focused item's title and its "n of m" position follow the
 * D-pad, and that the up and down arrows are set correctly. device.texts() is one newline-joined
 * string, so the asserted fragments end in "\n" to avoid matching a longer line.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

/**
 * The other version's browse screen: the rows of content type "10" (the movies by genre), the
 * selected item's title and its place in the row ("n of m"), the arrow towards the other rows;
 * centre opens the title's details.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void rowsShowTheSelectedItemAndItsPlace() throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.MainActivity");
        waitFor("the rows", () -> device.texts().startsWith("The Last Signal\n2024\n"));
        // The last request is the row load, with idopt "10" and kind "type".
        assertEquals("10", lastRequest().get("idopt"));
        assertEquals("type", lastRequest().get("kind"));
        assertTrue(device.texts().contains("1 of 2\n"));
        // On the first row there is nothing above, so the up arrow is invisible and the down arrow
        // shows.
        assertEquals(View.INVISIBLE, device.current().findViewById(R.id.imgUp).getVisibility());
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.imgDown).getVisibility());

        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Orbit Forty", device.focusedText());
        assertTrue(device.texts().startsWith("Orbit Forty\n"));
        // Moving right updates both the title and the position, from 1 of 2 to 2 of 2.
        assertTrue(device.texts().contains("2 of 2\n"));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DetailActivity);
        assertTrue(device.texts().contains("Orbit Forty\n"));
    }

    @Test
    public void aFailedLoadEndsTheLoading() throws Exception {
        device = new Device(Device.LINKED);
        device.backend.stop();
        device.launch("com.garvabex.tv.view.MainActivity");
        // The failure arrives asynchronously, so the test waits for the loading text to go rather
        // than asserting at once.
        waitFor("the loading ends", () -> !device.texts().contains("Loading..."));
    }
}
