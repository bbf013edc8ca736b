/*
 * Exercises the content categories screen. Moving through the category list sends a titles
 * request, a first centre moves focus into the grid, and a second opens the title's detail. From
 * the detail, Play reaches the player. The last test holds background tasks so their answers can
 * be replayed out of order, and checks that the grid keeps the latest selection.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.garvabex.tv.player.PlayerState;
import com.garvabex.tv.player.VideoExampleActivity;

import harness.AppTest;
import harness.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The other version's content categories screen: the search categories in a list; selecting one
 * shows its titles in the grid; centre on the category moves to the grid, and centre on a title
 * opens its detail screen.
 */
public class ContentCategoriesActivityTest extends AppTest {

    @Test
    public void categoryShowsItsTitlesAndATitleOpensItsDetails() throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.ContentCategoriesActivity");
        assertTrue(device.texts().contains("All\nAction\nComedy\n"));

        // One down moves the selection off "All" and fires the titles request for the newly
        // selected category.
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        Map<String, String> request = lastRequest();
        assertEquals("10", request.get("idopt"));
        assertEquals("1", request.get("token1"));
        assertEquals("1", request.get("token2"));
        assertTrue(device.texts().endsWith("Thriller\nIron Valley\nSkyline Run\nOrbit Forty\n"));

        // The first centre only moves focus into the grid, landing on its first title. The second
        // centre opens that title.
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Iron Valley", device.focusedText());
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DetailActivity);
        assertTrue(device.texts().contains("Iron Valley\n"));
    }

    /** The title's detail loads (its loading notice goes) and Play plays it. */
    @Test
    public void aTitlesDetailShowsAndPlays() throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.ContentCategoriesActivity");
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER);
        // The wait ends only once "Loading..." is gone, so the centre below acts on the loaded
        // detail.
        waitFor("the detail has loaded", () -> !device.texts().contains("Loading..."));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof VideoExampleActivity);
        assertEquals("9999", lastRequest().get("idopt"));
        // The player state holds the stream URL returned by the backend, rooted at the backend's
        // own base URL.
        assertEquals(device.backend.url() + "/media/movie-5004.m3u8", PlayerState.mediaUrl);
    }

    /** Two categories in a row whose answers come back in reverse order: the grid shows the second. */
    @Test
    public void theGridShowsTheLastCategoryWhateverAnswersLast() throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.ContentCategoriesActivity");
        // Synchronized because the executor may hand tasks to the list from any thread.
        List<Runnable> held = Collections.synchronizedList(new ArrayList<>());
        // From here AsyncTask work is stored instead of run, so neither category's answer is
        // applied until the loop below.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // Runs the held tasks newest first, so the second category's load finishes before the
        // first. settle() lets each result reach the screen before the next task runs.
        while (!held.isEmpty()) {
            held.remove(held.size() - 1).run();
            device.settle();
        }
        // The grid ends with the second category's titles: the first category's answer, applied
        // later, did not overwrite them.
        assertTrue(device.texts().endsWith("Thriller\nDouble Espresso\nPaper Moons\nSummer of Bicycles\nThe Pancake Club\n"));
    }
}
