/*
 * Hands the home screen and the movies grid JSON answers fetched from the backend with one key
 * removed. It then checks that the damaged card or grid is left empty while the rest of the screen
 * and key navigation keep working. Each test fetches the answer over HTTP with answer, edits it,
 * and places it in a static field that the screen reads instead of its own request.
 */
package com.lorlavik.tv.fragment;

import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlavik.tv.HomeActivity;

import harness.AppTest;
import harness.Device;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The parsing the home screen and the grids rest on: a configuration card or a grid answer with a
 * missing key.
 */
public class ConfigParsingTest extends AppTest {

    @Test
    public void homeCardMissingAKeyBecomesAnEmptyCard() throws Exception {
        // The device is made without launching so the edited configuration can be put in
        // HomeActivity.configJson before the home screen starts and builds from it.
        device = new Device(Device.LINKED);
        JSONObject config = answer("0");
        JSONArray featured = config.getJSONObject("recuadros").getJSONArray("Featured");
        featured.getJSONObject(1).remove("poster");   // a key every card has
        featured.getJSONObject(3).remove("horario");  // a key of live cards (9996) only
        HomeActivity.configJson = config;
        device.launch(HomeActivity.class.getName());

        assertTrue(device.current() instanceof HomeActivity);
        String screen = device.texts();
        // The whole screen text is the failure message, so a failed check shows what was drawn.
        assertTrue(screen, screen.contains("Featured") && screen.contains("The Last Signal") && screen.contains("Northern Station"));
        assertFalse(screen.contains("Skyline Run"));
        assertFalse(screen.contains("Flix News"));
        // The empty card can be focused like the others.
        keys(KEYCODE_DPAD_RIGHT);
        assertTrue(device.current() instanceof HomeActivity);
        assertTrue(device.texts().contains("The Last Signal"));
    }

    @Test
    public void gridAnswerWithAMissingKeyGivesAnEmptyGrid() throws Exception {
        // The grid is first reached the normal way, so MoviesContentFragment.instance exists and
        // shows the full answer before it is reloaded with the damaged one.
        startHome();
        openSection("Movies");
        assertShows("New releases");

        JSONObject grid = answer("40");
        grid.getJSONArray("data").getJSONObject(1).remove("Plot");
        // The edited answer replaces the fragment's static data, loadMovies(true) rebuilds the
        // grid from it, and settle runs the looper until the screen stops changing.
        MoviesContentFragment.jsonData = grid.toString();
        MoviesContentFragment.instance.loadMovies(true);
        device.settle();

        assertTrue(device.current() instanceof HomeActivity);
        assertFalse(device.texts().contains("New releases"));
        // The bar menu is still reached from the empty grid.
        keys(KEYCODE_DPAD_LEFT);
        // Left from the empty grid must land on the bar menu's Movies entry, where openSection
        // left the selection.
        assertEquals("Movies", device.focusedText());
    }

    /** The backend's answer to a request of this section, as the app receives it. */
    private JSONObject answer(String idopt) throws Exception {
        // The query repeats the app's section request: idopt picks the answer, 0 for the home
        // configuration and 40 for the movie grid in these tests, with fixed us and token1 values.
        URL url = new URL(device.backend.url() + "/f1requests.php?idopt=" + idopt + "&us=1001&token1=0");
        // The whole body is read as UTF-8 and parsed; try-with-resources closes the stream even
        // when parsing throws.
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
