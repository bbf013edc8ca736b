/*
 * Plays the first movie of the Movies section and checks the player screen's texts, a subtitle
 * cue, the 30 s seek keys and the controls hiding by themselves. It also checks that back uploads
 * the position and that the next play resumes from it. playFirstMovieFromHome and playFocusedMovie
 * reach the player with the shared key helpers. shownSeconds reads the position back from the
 * controls' text, so every step can compare seconds before and after a key.
 */
package com.lorlavik.tv.player;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
import static android.view.KeyEvent.KEYCODE_MEDIA_REWIND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.player.SubtitlesFragment;

import com.lorlavik.tv.HomeActivity;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A movie's link comes from the content request, the player screen shows its description
 * with the clock, its subtitles and the position; the seek keys move 30 s; back queues the position,
 * which is uploaded and where the same movie starts next time.
 */
public class VideoPlayerTest extends AppTest {
    /**
     * Matches the elapsed time against the fixed 1:52:00 total, so it only finds the position of a
     * movie of that length; "0:01:05 / 1:52:00" gives the groups 0, 01 and 05.
     */
    private static final Pattern POSITION = Pattern.compile("(\\d+):(\\d\\d):(\\d\\d) / 1:52:00");

    /** From home: the bar menu's Movies section, then the English version of its first movie. */
    private void playFirstMovieFromHome() throws Exception {
        openSection("Movies");
        playFocusedMovie();
    }

    /** The focused movie card: its language rows, then the first one (English). */
    private void playFocusedMovie() throws Exception {
        // The first centre opens the card's language rows and the second picks the first row; the
        // activity check right after fails at once if either key led elsewhere.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof VideoPlayerActivity);
    }

    /** The position the controls show, in seconds. */
    private int shownSeconds() {
        Matcher m = POSITION.matcher(device.texts());
        assertTrue("no position shown in:\n" + device.texts(), m.find());
        // Hours, minutes and seconds are folded into seconds: 0:01:05 gives 0*3600 + 1*60 + 5 =
        // 65.
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3));
    }

    @Test
    public void movieShowsDescriptionClockSubtitlesAndSeeks() throws Exception {
        start(Device.LINKED);
        playFirstMovieFromHome();
        // A request with idopt 9999 and token1 15001 must have gone out while opening the player.
        assertTrue(device.backend.requests().stream()
                .anyMatch(r -> "9999".equals(r.get("idopt")) && "15001".equals(r.get("token1"))));

        String screen = device.texts();
        assertTrue(screen.contains("The Last Signal"));
        assertTrue(screen.contains("2024"));
        assertTrue(screen.contains("Science fiction, Thriller"));
        // (?m) lets ^ match at every line start, so any line beginning with two-digit hours and
        // minutes followed by a space counts as the clock.
        assertTrue("clock shown in:\n" + screen, Pattern.compile("(?m)^\\d\\d:\\d\\d ").matcher(screen).find());

        // The first cue of the English subtitles runs from 1 s to 5 s.
        device.run(Duration.ofSeconds(2));
        assertEquals("The Last Signal", SubtitlesFragment.instance.subtitlesText.getText().toString());

        int before = shownSeconds();
        keys(KEYCODE_MEDIA_FAST_FORWARD);
        int forward = shownSeconds();
        // Playback runs on during the key and its settle, so up to 3 s more than the 30 s jump is
        // allowed; 10 s before accepts 40 to 43.
        assertTrue(before + " -> " + forward, forward >= before + 30 && forward <= before + 33);
        keys(KEYCODE_MEDIA_REWIND);
        int back = shownSeconds();
        // Rewind takes 30 s off while the clock keeps running, so the result lies 27 to 30 s
        // lower; 43 accepts 13 to 16.
        assertTrue(forward + " -> " + back, back >= forward - 30 && back <= forward - 27);

        // Without keys the controls and the description hide after 5 s; a key brings them back.
        device.run(Duration.ofSeconds(6));
        assertFalse(device.texts().contains("Science fiction, Thriller"));
        keys(KEYCODE_DPAD_CENTER);
        assertTrue(device.texts().contains("Science fiction, Thriller"));
        assertTrue(device.current() instanceof VideoPlayerActivity);
    }

    @Test
    public void backQueuesPositionAndTheMovieResumesThere() throws Exception {
        start(Device.LINKED);
        playFirstMovieFromHome();
        // Two jumps move the position past 60 s, so a resume at the saved place cannot be confused
        // with a start at zero.
        keys(KEYCODE_MEDIA_FAST_FORWARD, KEYCODE_MEDIA_FAST_FORWARD);
        int left = shownSeconds();
        keys(KEYCODE_BACK);
        assertTrue(device.current() instanceof HomeActivity);

        // Only uploads with idopt Pos are waited for, and the first is taken; token5 holds the
        // position in milliseconds, as the division below shows.
        Map<String, String> pos = awaitUploads(1, "idopt", "Pos").get(0);
        assertEquals("5001", pos.get("token1"));
        assertEquals("0", pos.get("token4"));
        long savedSeconds = Long.parseLong(pos.get("token5")) / 1000;
        // The saved position may run up to 2 s past the shown one, covering playback between
        // reading the controls and the back key; 62 s shown accepts 62 to 64 s saved.
        assertTrue(left + " s left, " + savedSeconds + " s saved", savedSeconds >= left && savedSeconds <= left + 2);

        // Back returned to home with the same card focused, so this opens the same movie again; a
        // start at or after the saved second shows that it resumed.
        playFocusedMovie();
        assertTrue(shownSeconds() >= savedSeconds);
    }
}
