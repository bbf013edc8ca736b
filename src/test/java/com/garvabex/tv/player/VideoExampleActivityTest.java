/*
 * Launches the player with PlayerState filled as a caller would fill it, and follows playback
 * through the screen's text. play resets the device, sets the user and subtitle preferences, and
 * fills every PlayerState field. position parses the "elapsed / total" line, whose total is
 * 1:52:00 for this stream. The tests check resuming from a bookmark, pause and seek, the subtitle
 * cue counter, the report on back and at the end, and a stream that cannot be loaded.
 */
package com.garvabex.tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.media.api.model.MediaItem;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

import ui.ActivityUtils;

/**
 * The other version's player: it plays the item its caller put in PlayerState from the item's
 * bookmark, with the subtitle cue of the position when subtitles are on; centre pauses, right
 * seeks; back, or the end of the video, reports the position and closes.
 */
public class VideoExampleActivityTest extends AppTest {
    private static final String MOVIE = "The Last Signal";

    /**
     * Plays movie 5001 from the bookmark (ms) as the detail screen hands it over, with subtitles
     * on when a subtitle file is given.
     */
    private void play(String media, String subtitle, long bookmark) throws Exception {
        device = new Device(Device.LINKED);
        ActivityUtils.setStringPreference(device.app, "user_id", "1001");
        // Subtitles are turned on by the preference, set to "1" whenever a subtitle path is given.
        ActivityUtils.setStringPreference(device.app, "subtitle", subtitle.isEmpty() ? "0" : "1");
        MediaItem movie = new MediaItem();
        movie.setTitle(MOVIE);
        movie.setIdContent("5001");
        movie.setContentType("9999");
        movie.setBookmarkPosition(String.valueOf(bookmark));
        // Every PlayerState field is set because they are static and keep whatever the previous
        // test left in them.
        PlayerState.fromSection = false;
        PlayerState.contentId = "5001";
        PlayerState.contentType = "9999";
        PlayerState.mediaUrl = device.backend.url() + media;
        PlayerState.subtitleUrl = subtitle.isEmpty() ? "" : device.backend.url() + subtitle;
        PlayerState.movie = movie;
        PlayerState.mediaItem = null;
        device.launch("com.garvabex.tv.player.VideoExampleActivity");
    }

    /** The position shown ("h:mm:ss / 1:52:00"), in seconds. */
    private long position() {
        for (String line : device.texts().split("\n")) {
            if (line.endsWith(" / 1:52:00")) {
                String[] time = line.split(" ")[0].split(":");
                // "0:01:05" gives 0*3600 + 1*60 + 5 = 65.
                return Long.parseLong(time[0]) * 3600 + Long.parseLong(time[1]) * 60 + Long.parseLong(time[2]);
            }
        }
        // -1 while the position line is not shown; it satisfies neither > 60 nor % 10 == 2, so the
        // waits keep waiting.
        return -1;
    }

    @Test
    public void playsFromTheBookmarkAndBackReportsThePosition() throws Exception {
        // A bookmark of 60000 ms is 60 s, so playback must resume past 60 s and below 120 s rather
        // than from 0.
        play("/media/movie-5001.m3u8", "", 60000);
        waitFor("playing past the bookmark", () -> position() > 60);
        assertTrue(device.texts().contains(MOVIE));
        assertTrue(position() < 120);

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        long paused = position();
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right seeks 10 s while paused.
        assertEquals(paused + 10, position());
        device.run(Duration.ofSeconds(2));
        // Two seconds later the position has not moved, so the seek did not resume playback.
        assertEquals(paused + 10, position());

        keys(KeyEvent.KEYCODE_BACK);
        assertNull(device.current());
        Map<String, String> report = lastUpload();
        assertEquals("Pos", report.get("idopt"));
        assertEquals("5001", report.get("token1"));
        assertEquals("9999", report.get("token2"));
        assertEquals("0", report.get("token4"));
        // token5 is the reported bookmark in ms; dividing it by 1000 gives back the paused
        // position plus the 10 s seek.
        assertEquals(PlayerState.bookmarkPosition, report.get("token5"));
        assertEquals(paused + 10, Long.parseLong(PlayerState.bookmarkPosition) / 1000);
    }

    @Test
    public void subtitleCueOfThePositionIsShownWhenSubtitlesAreOn() throws Exception {
        // 1650000 ms is 1650 s.
        play("/media/movie-5001.m3u8", "/subs/movie-5001-en.srt", 1650000);
        // Pauses two seconds past a ten, then seeks by tens into the second cue (1681-1685 s).
        waitFor("two seconds past a ten", () -> position() % 10 == 2);
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        // Each press adds 10 s and keeps the offset of 2, so the loop stops at 1682, which is
        // inside the cue and leaves the next loop nothing to do.
        while (position() < 1680) {
            keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        while (position() >= 1690) {
            keys(KeyEvent.KEYCODE_DPAD_LEFT);
        }
        // "(2/4)" is the cue counter: the second of four cues.
        assertTrue(device.texts().contains(MOVIE + " (2/4)"));
    }

    @Test
    public void endOfTheVideoReportsItPlayedToTheEnd() throws Exception {
        // 6720000 ms is 1:52:00, the full length; starting 1.5 s before it lets the video finish
        // on its own.
        play("/media/movie-5001.m3u8", "", 6720000 - 1500);
        waitFor("closed", () -> device.current() == null);
        assertEquals("1", lastUpload().get("token4"));
        // At the end the bookmark is the full length and token4 is "1", where back gave "0".
        assertEquals("6720000", PlayerState.bookmarkPosition);
    }

    @Test
    public void streamThatCannotBeLoadedClosesWithoutReport() throws Exception {
        play("/media/missing.m3u8", "", 60000);
        keys(KeyEvent.KEYCODE_BACK);
        assertNull(device.current());
        assertTrue(device.backend.uploads().isEmpty());
        // The bookmark keeps the value play set, since nothing was played or reported.
        assertEquals("60000", PlayerState.bookmarkPosition);
    }
}
