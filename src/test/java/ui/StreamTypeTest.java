/*
 * Checks ActivityUtils' two stream-type lookups against tables, each row pairing an input with the
 * expected code: getStreamType takes a URL and getStreamTypeIgnoreCase takes a format name.
 */
package ui;

import static org.junit.Assert.assertEquals;

import harness.AppTest;

import org.junit.Test;

/**
 * The stream kind (0 DASH, 1 SmoothStreaming, 2 HLS, 3 progressive) from a URL and from a format
 * name.
 */
public class StreamTypeTest extends AppTest {

    @Test
    public void fromUrl() {
        // The rows pin that a query string after .m3u8 still gives HLS, that .ism and .isml both
        // give SmoothStreaming, and that null or empty falls back to progressive.
        Object[][] table = {
            {null, 3},
            {"http://h/live/manifest.mpd", 0},
            {"http://h/vod/movie.ism/Manifest", 1},
            {"http://h/vod/movie.isml/manifest", 1},
            {"http://h/media/movie-5001.m3u8", 2},
            {"http://h/media/movie-5001.m3u8?token=a.b", 2},
            {"http://h/media/movie.mp4", 3},
            {"", 3},
        };
        for (Object[] row : table) {
            // String.valueOf makes a null input print as "null" in the failure message, so a
            // failing row still names its input.
            assertEquals(String.valueOf(row[0]), row[1], ActivityUtils.getStreamType((String) row[0]));
        }
    }

    @Test
    public void fromFormat() {
        Object[][] table = {
            {null, 3},
            {"mpd", 0},
            {"MPD", 0},
            {"ism", 1},
            {"isml", 1},
            {"hls", 2},
            {"HLS", 2},
            {"video", 3},
            {"", 3},
        };
        for (Object[] row : table) {
            assertEquals(String.valueOf(row[0]), row[1], ActivityUtils.getStreamTypeIgnoreCase((String) row[0]));
        }
    }
}
