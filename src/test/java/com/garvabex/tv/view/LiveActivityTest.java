/*
 * Tests LiveActivity, with channel groups either set through LiveFragmentLabel before launch or
 * reached through the default screen's live option. Helpers report whether the video view spans
 * the window width and how visible the loading overlay is. Requests with idopt "9996" are counted
 * to show when a stream is or is not asked for again. LiveActivity.player is static and is checked
 * after the app comes back and after the screen is destroyed.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;
import com.media.api.model.MediaItem;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import ui.ActivityUtils;

/**
 * The other version's live TV: the service's channels in groups with the programmes on now and
 * next (through its login); channel groups and the group's channels; a channel plays in full
 * screen with its info, back returns to the window and then leaves; the channel already playing
 * is not asked for again, even from another group; a channel whose stream cannot be fetched stays
 * in the window and is asked for again when chosen again; after the app comes back, the channel
 * chosen again plays; a stream that arrives after the screen is left is not played.
 */
public class LiveActivityTest extends AppTest {

    /**
     * A live channel as the guide lists it (option 9996); like an item read from the service's
     * answer, it holds its own id String.
     */
    private MediaItem channel(String id, String title) {
        MediaItem item = new MediaItem();
        // Planet Live appears in both groups as separate items with distinct id Strings, so a
        // check for the channel already playing passes only if it compares ids by value.
        item.setIdContent(new String(id));
        item.setTitle(title);
        item.setContentType("9996");
        item.setHdPosterUrl(device.backend.url() + "/img/hor-" + id + ".png");
        // The plot's three lines are what the window shows under a channel once playback is back
        // in the window.
        item.setPlot("01:00 - 01:30 Now\n\n01:30 - 02:00 Next\n\n02:00 - 03:00 Later");
        return item;
    }

    /** Opens live TV with its groups set as its caller sets them: News (Flix News, Planet Live), Cinema (Planet Live, Lost Channel). */
    private void open() throws Exception {
        device = new Device(Device.LINKED);
        ActivityUtils.setStringPreference(device.app, "user_id", "1001");
        // Planet Live (104) is in both groups as two separate objects, which
        // channelPlayingIsNotAskedForAgainFromAnotherGroup relies on.
        LiveFragmentLabel.setChannelData(
                Arrays.asList(new MediaItem[] {channel("101", "Flix News"), channel("104", "Planet Live")},
                        new MediaItem[] {channel("104", "Planet Live"), channel("999", "Lost Channel")}),
                Arrays.asList("News", "Cinema"));
        device.launch("com.garvabex.tv.view.LiveActivity");
    }

    private boolean fullscreen() {
        View video = device.current().findViewById(R.id.video_view);
        // Full screen means the video view's layout width equals the decor view's width. Any
        // narrower width counts as the window.
        return video.getLayoutParams().width == device.current().getWindow().getDecorView().getWidth();
    }

    private int loadingOverlay() {
        return device.current().findViewById(R.id.view_player_loading).getVisibility();
    }

    @Test
    public void liveTvListsTheChannelsWithTheProgrammeOnNow() throws Exception {
        // Only currentSection is cleared, since this test reaches live TV through the default
        // screen rather than through open().
        DefaultActivity.currentSection = null;
        openOption(2);
        assertTrue(device.current() instanceof LiveActivity);
        assertTrue(device.texts().contains("News\nSports\nMovies\nFlix News\nPlanet Live\n"));
        // Right enters the channel list on its first channel, and centre plays it in full screen.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(fullscreen());
        assertEquals("stream", lastRequest().get("kind"));
        keys(KeyEvent.KEYCODE_BACK);
        // The pattern only needs a line of the form HH:MM - HH:MM followed by text under Flix
        // News, whatever times the service returns.
        assertTrue(device.texts().matches("(?s).*\nFlix News\n\\d\\d:\\d\\d - \\d\\d:\\d\\d \\S.*"));
    }

    @Test
    public void channelPlaysInFullScreenAndBackReturnsToTheList() throws Exception {
        open();
        String screen = device.texts();
        assertTrue(screen.contains("News"));
        assertTrue(screen.contains("Cinema"));
        assertTrue(screen.contains("Flix News"));

        // Right moves from the groups into News's channels, and centre plays Flix News.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(fullscreen());
        // Waiting for the overlay to go gives the stream request time to be sent before
        // lastRequest is read.
        waitFor("the overlay gone", () -> loadingOverlay() == View.GONE);
        Map<String, String> asked = lastRequest();
        assertEquals("9996", asked.get("idopt"));
        assertEquals("101", asked.get("token1"));

        // The first back only leaves full screen and keeps focus on the channel. The second back
        // closes the screen.
        keys(KeyEvent.KEYCODE_BACK);
        assertFalse(fullscreen());
        assertEquals("Flix News", device.focusedText());
        screen = device.texts();
        assertTrue(screen.contains("01:00 - 01:30 Now"));
        assertTrue(screen.contains("02:00 - 03:00 Later"));

        keys(KeyEvent.KEYCODE_BACK);
        assertNull(device.current());
    }

    @Test
    public void channelPlayingIsNotAskedForAgainFromAnotherGroup() throws Exception {
        open();
        // Plays Planet Live, News's second channel, then waits for its single stream request.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the stream asked for", () -> requestCount("9996") == 1);
        // Back to the window, left to the groups, then down to Cinema.
        keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(device.texts().contains("Lost Channel"));

        // Right then up lands on Cinema's first channel, its own Planet Live item. Centre must
        // neither ask again nor go full screen, since the same id is already playing.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Planet Live", device.focusedText());
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        // Two seconds let any request that would be sent reach the backend before it is counted.
        device.run(Duration.ofSeconds(2));
        assertEquals(1, requestCount("9996"));
        assertFalse(fullscreen());
    }

    @Test
    public void channelWithoutStreamStaysInTheWindow() throws Exception {
        open();
        // Down to Cinema then right reaches Lost Channel, whose stream fetch fails.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Lost Channel", device.focusedText());
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("back in the window", () -> !fullscreen());
        assertEquals(1, requestCount("9996"));
        // After the failure the video is back in the window, with the overlay left visible.
        assertEquals(View.VISIBLE, loadingOverlay());
    }

    @Test
    public void channelPlaysAgainAfterTheAppComesBack() throws Exception {
        open();
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK);
        // After the app is backgrounded and returns, centre on the still-focused channel must ask
        // for it again and set the static player.
        device.background();
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the stream asked for again", () -> requestCount("9996") == 2);
        assertNotNull(LiveActivity.player);
        assertTrue(fullscreen());
    }

    @Test
    public void channelThatFailedIsAskedForAgain() throws Exception {
        open();
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("back in the window", () -> !fullscreen());
        // The failed channel is not taken as playing, so the same centre asks for it again.
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor("the stream asked for again", () -> requestCount("9996") == 2);
    }

    @Test
    public void channelArrivingAfterTheScreenIsLeftPlaysNothing() throws Exception {
        open();
        ((LiveActivity) device.current()).loadChannel("101", "9996");
        device.activities.remove(0).pause().stop().destroy();
        waitFor("the stream asked for", () -> requestCount("9996") == 1);
        device.run(Duration.ofSeconds(2));
        // The late answer must not create a player.
        assertNull(LiveActivity.player);
    }
}
