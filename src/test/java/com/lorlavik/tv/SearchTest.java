/*
 * Drives the search screen's on-screen keyboard and choice labels with the D-pad. Each search is
 * checked through the last backend request: idopt 10 with token1 1, the genre or year in token2,
 * the typed text in token3, movies or series in token4 and genre or year in token5. Results are
 * checked by expected titles together with position texts such as "1/5".
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import harness.AppTest;

import java.util.Map;

import org.junit.Test;

/**
 * The search screen (section 10): its on-screen keyboard, movies or series, genres or
 * years, and the results.
 */
public class SearchTest extends AppTest {

    @Test
    public void keyboardAndVodTypeSearchAndOpenResult() throws Exception {
        startHome();
        openSearch();
        assertShows("A", "Z", "0", "Movies", "Series", "By year");
        assertEquals("A", device.focusedText());
        // The request that opened the screen carries token1 0.
        assertEquals("0", lastRequest().get("token1"));

        // "B": the movies whose title holds a b.
        keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertShows("Harbor Lights", "1/5");
        assertSearch("0", "B", "1", "1");

        // Up twice reaches the movies/series choice; series are searched on focus.
        keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        assertEquals("Series", device.focusedText());
        assertShows("The Pancake Club", "1/1");
        assertFalse(device.texts().contains("Harbor Lights"));
        assertSearch("0", "B", "2", "1");

        // A series result opens the series screen.
        keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertShows("Season 1", "Add to favorites");
        // Opening the series asks for its data with idopt 200 and the series id in token1.
        assertTrue(device.backend.requests().stream()
                .anyMatch(r -> "200".equals(r.get("idopt")) && "7002".equals(r.get("token1"))));
    }

    @Test
    public void genresAndYears() throws Exception {
        startHome();
        openSearch();
        // Six downs from the top row pass the five keyboard rows below it and land on the genre
        // label.
        toCategoryLabel(5);
        assertEquals("By genre", device.focusedText());
        // Four downs move through the genre list to its fourth entry. The search runs on focus
        // with filter 3 and empty text.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals("Drama", device.focusedText());
        assertShows("Harbor Lights", "1/2");
        assertSearch("3", "", "1", "1");

        // Back at the top of the list, up returns to the genre/year choice.
        keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        assertEquals("By year", device.focusedText());
        assertShows("2024", "2018");
        assertFalse(device.texts().contains("Thriller"));
        // Five downs move through the year list. The search uses the year itself as the filter,
        // with 2 in token5.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals("2021", device.focusedText());
        assertShows("1/3");
        assertSearch("2021", "", "1", "2");
    }

    private void openSearch() throws Exception {
        openSection("Search");
        assertShows("By genre", "Action", "Thriller");
    }

    /** From the keyboard's top row, down through its rows to the genre/year choice below it. */
    private void toCategoryLabel(int rows) throws Exception {
        // The loop runs rows + 1 times: one press per keyboard row below the top, plus one more
        // onto the label.
        for (int i = 0; i <= rows; i++) {
            keys(KEYCODE_DPAD_DOWN);
        }
    }

    /** The last request was a search for this genre or year, text, type (1 movies, 2 series) and kind (1 genre, 2 year). */
    private void assertSearch(String filter, String text, String type, String by) {
        Map<String, String> r = lastRequest();
        assertEquals("10", r.get("idopt"));
        assertEquals("1", r.get("token1"));
        assertEquals(filter, r.get("token2"));
        assertEquals(text, r.get("token3"));
        assertEquals(type, r.get("token4"));
        assertEquals(by, r.get("token5"));
    }
}
