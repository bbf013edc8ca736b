/*
 * Launches the category screen on a linked device and checks its request, rows, selected item and
 * the move to the detail screen. A second test checks that a stopped backend still ends the
 * loading state. CategoryFragment.instance is static, so each test clears it first to start as if
 * new in the process.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

/**
 * The other version's category screen: the rows of the category its caller set, the selected
 * item's details and place; centre opens the item's detail screen.
 */
public class CategoryActivityTest extends AppTest {

    @Test
    public void rowsOfTheCategoryAndCentreOpensTheDetails() throws Exception {
        device = new Device(Device.LINKED);
        // The screen's first start in the process, on category "60", as the browse screen opens it.
        CategoryFragment.instance = null;
        // The category set here comes back as the idopt of the screen's first request, asserted
        // below.
        CategoryFragment.setCategoryId("60");
        device.launch("com.garvabex.tv.view.CategoryActivity");
        assertEquals("60", lastRequest().get("idopt"));
        assertTrue(device.texts().contains("Animated movies\nPaper Moons\nGrandma's Garden Robots\nKids series\n"));
        assertTrue(device.texts().startsWith("Paper Moons\n2022\n"));
        // "1 of 2" shows the first of the row's two items selected when the screen opens.
        assertTrue(device.texts().contains("1 of 2\n"));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DetailActivity);
        assertTrue(device.texts().contains("Paper Moons\n"));
    }

    @Test
    public void aFailedLoadEndsTheLoading() throws Exception {
        device = new Device(Device.LINKED);
        CategoryFragment.instance = null;
        // Stopping the backend before the launch makes the category load fail. The wait passes
        // only if that failure also removes "Loading...".
        device.backend.stop();
        device.launch("com.garvabex.tv.view.CategoryActivity");
        waitFor("the loading ends", () -> !device.texts().contains("Loading..."));
    }
}
