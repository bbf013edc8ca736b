/*
 * Drives the live player through the harness, either by reaching a channel card from the section
 * menu or by setting the source with open before launch. Each test gets a linked device whose
 * backend serves the media. Assertions read the loading overlay and the spinner through
 * visibility. That helper always looks the view up in the current activity, so it only works while
 * the player is on top.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

/**
 * The other version's full-screen player of the stream its caller sets (setSource): a channel card
 * of a section plays there and the loading overlay goes; back leaves; a stream that cannot be
 * loaded keeps the overlay, without the spinner; after the app comes back the stream plays again.
 */
public class LivePlayerActivityTest extends AppTest {

    /**
     * setSource is static state that the activity reads when it starts, so it must be set before
     * launch; the path is appended to the backend's URL, so "/media/missing.m3u8" becomes an
     * address the backend cannot load.
     */
    private void open(String media) throws Exception {
        device = new Device(Device.LINKED);
        LivePlayerActivity.setSource(device.backend.url() + media, "hls");
        device.launch("com.garvabex.tv.view.LivePlayerActivity");
    }

    private int visibility(int id) {
        return device.current().findViewById(id).getVisibility();
    }

    @Test
    public void channelCardPlaysAndBackLeaves() throws Exception {
        // Clearing the static section drops what an earlier test in the same process may have
        // left, so the menu opens from its start.
        DefaultActivity.currentSection = null;
        // Option 4 leads to the channel list checked next; centre then plays the first card.
        openOption(4);
        assertTrue(device.texts().contains("Channels\nFlix News\nFlix Sports\n"));
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof LivePlayerActivity);
        // The player loads asynchronously, so the overlay is polled rather than asserted at once.
        waitFor("the overlay gone", () -> visibility(R.id.view_player_loading) == View.GONE);
        keys(KeyEvent.KEYCODE_BACK);
        assertTrue(device.current() instanceof DefaultSectionActivity);
    }

    @Test
    public void streamThatCannotBeLoadedKeepsTheOverlay() throws Exception {
        open("/media/missing.m3u8");
        waitFor("the spinner gone", () -> visibility(R.id.progressBar) == View.GONE);
        assertEquals(View.VISIBLE, visibility(R.id.view_player_loading));
    }

    @Test
    public void streamPlaysAgainAfterTheAppComesBack() throws Exception {
        open("/media/live-101.m3u8");
        // background sends the app away and brings it back; the player field must exist again, and
        // playback resuming shows as the overlay going away again.
        device.background();
        assertNotNull(((LivePlayerActivity) device.current()).player);
        waitFor("the overlay gone", () -> visibility(R.id.view_player_loading) == View.GONE);
    }
}
