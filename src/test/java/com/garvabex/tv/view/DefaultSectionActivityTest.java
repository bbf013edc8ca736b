/*
 * Opens sections from the default screen and checks what centre does on their items. A movie asks
 * for its stream and starts the player with the section flag set, a series card plays its next
 * episode, and a season row loads its episodes. The static sections on DefaultActivity are cleared
 * before each test. The last test stops the backend to check that a failed stream fetch hides the
 * loading layout and leaves the screen in place.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;
import com.garvabex.tv.player.PlayerState;
import com.garvabex.tv.player.VideoExampleActivity;

import harness.AppTest;

import org.junit.Before;
import org.junit.Test;


/**
 * The other version's section screen: the section's items in rows by group, the selected item's
 * details and place; centre asks for the item's stream and plays it (a series its next episode);
 * a season's episodes in its row; a stream that cannot be fetched leaves the screen as it was.
 */
public class DefaultSectionActivityTest extends AppTest {

    @Before
    public void newProcess() {
        DefaultActivity.currentSection = null;
        DefaultActivity.previousSection = null;
    }

    @Test
    public void rowsShowTheSelectedItemAndCentrePlaysIt() throws Exception {
        // Option 5 is Kids, the same section DefaultActivityTest reaches with five downs.
        openOption(5);
        assertTrue(device.current() instanceof DefaultSectionActivity);
        assertTrue(device.texts().contains("Animated movies\nPaper Moons\nGrandma's Garden Robots\nKids series\n"));

        // Right moves to the second card of the first row, and the details text follows the
        // selection.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Grandma's Garden Robots", device.focusedText());
        assertTrue(device.texts().contains("Grandma's Garden Robots\n2 | 0\n"));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        // The stream request carries the item's id in token1. The player then finds the chosen
        // movie and the fromSection flag in PlayerState.
        assertEquals("9999", lastRequest().get("idopt"));
        assertEquals("stream", lastRequest().get("kind"));
        assertEquals("5009", lastRequest().get("token1"));
        assertTrue(device.current() instanceof VideoExampleActivity);
        assertTrue(PlayerState.fromSection);
        assertEquals("Grandma's Garden Robots", PlayerState.movie.getTitle());
    }

    @Test
    public void seriesCardPlaysItsNextEpisode() throws Exception {
        openOption(5);
        // Down moves to the series row, whose first card is Little Comets.
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Little Comets", device.focusedText());
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("200", lastRequest().get("idopt"));
        assertTrue(device.current() instanceof VideoExampleActivity);
        // The media URL is an episode path rather than the series itself, showing the episode
        // request led straight to playback.
        assertTrue(PlayerState.mediaUrl.endsWith("/media/episode-700311.m3u8"));
    }

    @Test
    public void seasonShowsItsEpisodesAndOnePlays() throws Exception {
        openOption(1);
        assertEquals("Northern Station - Season 1", device.focusedText());
        // Down then centre picks Season 2. The request goes out with idopt "110" and token2
        // "70012", and the row then lists Season 2's episodes.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("110", lastRequest().get("idopt"));
        assertEquals("70012", lastRequest().get("token2"));
        assertTrue(device.texts().contains("Northern Station - Season 2\n1. Thaw\n"));

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("9998", lastRequest().get("idopt"));
        assertTrue(device.current() instanceof VideoExampleActivity);
    }

    @Test
    public void itemWithoutStreamLeavesTheScreen() throws Exception {
        openOption(5);
        // Stopped after the section has loaded, so only the stream fetch fails.
        device.backend.stop();
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof DefaultSectionActivity);
        // After the failure the loading layout must be GONE again, not left covering the rows.
        assertEquals(View.GONE, device.current().findViewById(R.id.loading_layout).getVisibility());
    }
}
