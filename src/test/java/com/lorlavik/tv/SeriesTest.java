/*
 * Opens a series from the Series section and checks its screen through the backend's request log,
 * the episode cards' progress bars and the uploaded records. Requests use idopt 200 for the
 * series, 210 for a season's episodes and 9998 for an episode's playback. Positions are uploaded
 * with token3 Pos and the episode in token1; token4 is 0 after a partial watch and 1 once an
 * episode ran to its end here. bookmark writes a position straight to the backend before the
 * screen is opened, so the screen starts from it.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flix.tv.R;
import com.lorlavik.tv.player.VideoPlayerActivity;

import harness.AppTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;

/**
 * A series opens with its seasons and the episodes of the season last watched; an episode
 * plays, its progress is kept, the next one follows after a countdown, and the series can be made
 * a favourite.
 */
public class SeriesTest extends AppTest {

    @Test
    public void seasonsEpisodesPlaybackAndResumeProgress() throws Exception {
        startHome();
        openNorthernStation();
        assertShows("Season 1", "Season 2", "1. Arrival", "2. The Storm Line", "3. Signals");
        assertEquals("1. Arrival", device.focusedText());
        // Opening asks for the series, then for season 1's episodes by season id in token2.
        assertTrue(received("200", "7001", ""));
        assertTrue(received("210", "7001", "70011"));

        keys(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_DOWN);
        assertEquals("Season 2", device.focusedText());
        assertShows("1. Thaw", "2. Old Tracks", "3. Departure");
        assertTrue(received("210", "7001", "70012"));

        keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        waitFor("playing", () -> device.current() instanceof VideoPlayerActivity);
        assertTrue(received("9998", "700121", ""));
        // Advances the device clock three seconds, so the player has a position of at least 2000
        // ms when back is pressed.
        device.run(Duration.ofSeconds(3));
        keys(KEYCODE_BACK);

        // Back on the series screen the episode shows how far it was watched, and the position is
        // uploaded.
        assertTrue(device.current() instanceof HomeActivity);
        assertEquals("1. Thaw", device.focusedText());
        // The card's bar holds the watched position in milliseconds.
        assertTrue(progress("1. Thaw").getProgress() >= 2000);
        awaitUploads(1, "token3", "Pos", "token1", "700121", "token4", "0");
    }

    @Test
    public void nextEpisodeFollowsAfterCountdown() throws Exception {
        startHome();
        // The account watched episode 2 up to 4 s before its end (45 min).
        bookmark("700112", 2696000);
        openNorthernStation();
        assertShows("2. The Storm Line");
        assertEquals("2. The Storm Line", device.focusedText());
        assertEquals(2696000, progress("2. The Storm Line").getProgress());
        assertEquals(0, progress("1. Arrival").getProgress());

        keys(KEYCODE_DPAD_CENTER);
        waitFor("playing", () -> device.current() instanceof VideoPlayerActivity);
        // Playback resumes near the end, so within 15 s the player finishes and returns to the
        // series screen, which shows the countdown to episode 3.
        waitFor("back on the series", 15, () -> device.current() instanceof HomeActivity);
        assertShows("3. Signals", "seconds");

        waitFor("playing the next episode", 20, () -> device.current() instanceof VideoPlayerActivity);
        assertTrue(received("9998", "700113", ""));
        // Episode 2's position is uploaded with token4 1.
        awaitUploads(1, "token3", "Pos", "token1", "700112", "token4", "1");
    }

    /** Opens the Series section from the home screen, then its first series. */
    private void openNorthernStation() throws Exception {
        openSection("Series");
        assertShows("All series", "Northern Station");
        keys(KEYCODE_DPAD_CENTER);
        assertShows("Season 1", "Add to favorites");
    }

    /** Stores a position for the account, as the player of another device would have. */
    private void bookmark(String episode, long ms) throws Exception {
        // Calls the backend's request endpoint with idopt Pos for account 1001, the position in ms
        // in token5; a 200 answer is required.
        URL url = new URL(device.backend.url() + "/f1requests.php?idopt=Pos&us=1001&token1=" + episode
                + "&token4=0&token5=" + ms);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** The progress bar of the episode card with this title. */
    private ProgressBar progress(String title) {
        // The card is the title text's parent, and its bar is looked up by id inside that card.
        // This throws if no text matches, because find then returns null.
        View card = (View) find(device.current().getWindow().getDecorView(), title).getParent();
        return card.findViewById(R.id.episodeProgress);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the string.
     * Returns null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean received(String idopt, String token1, String token2) {
        for (Map<String, String> r : device.backend.requests()) {
            if (idopt.equals(r.get("idopt")) && token1.equals(r.get("token1"))
                    && (token2.isEmpty() || token2.equals(r.get("token2")))) {
                return true;
            }
        }
        return false;
    }
}
