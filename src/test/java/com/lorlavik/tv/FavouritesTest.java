/*
 * Checks the favourite action on a channel and on a series. Each toggle changes the focused label
 * at once and queues a record whose idopt is "Fav" and whose token1 is the item's id.
 * awaitFavUploads waits until the backend holds the expected number of these records. The channel
 * test leaves the guide and opens it again after each upload, so the label found there comes from
 * the backend's next answer. openSportsChannel assumes home and leaveGuide ends there, so the two
 * are used in pairs.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * The favourite action switches an item's favourite state on screen and queues a "Fav"
 * record; once it is uploaded, the backend lists the item as a favourite (the next answer for the
 * item says so), and the action removes it again. Channels are shown from the guide, whose full
 * screen overlay holds the action.
 */
public class FavouritesTest extends AppTest {

    /**
     * From home: the bar menu's Live TV entry (focused there after the first time), then the
     * guide's second channel, Flix Sports, selected into full screen with its info overlay.
     */
    private void openSportsChannel() throws Exception {
        keys(KEYCODE_DPAD_LEFT);
        // On the first visit the bar menu's focus is on Home and two downs reach Live TV; on later
        // visits focus is already there.
        if (!device.focusedText().equals("Live TV")) {
            keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        }
        assertEquals("Live TV", device.focusedText());
        // Centre opens the guide, the downs move to the sports channel, and centre takes it to
        // full screen with the overlay focused.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertTrue(LiveActivityEpg.fullscreen);
        // The guide's static fields give its state without reading views.
        assertEquals("Flix Sports", LiveActivityEpg.currentChannel.name);
    }

    /** Back out of the guide: the overlay, full screen, the guide's focus, the section. */
    private void leaveGuide() throws Exception {
        keys(KEYCODE_BACK, KEYCODE_BACK, KEYCODE_BACK, KEYCODE_BACK);
        assertTrue(device.current() instanceof HomeActivity);
    }

    /** Waits until the backend has received `count` favourite uploads, and no more; returns the last. */
    private Map<String, String> awaitFavUploads(int count) throws Exception {
        // Uploads are filtered by idopt "Fav"; more than count also fails the size check.
        List<Map<String, String>> favs = awaitUploads(count, "idopt", "Fav");
        assertEquals(count, favs.size());
        // The last upload is at count - 1, so the second one is at index 1.
        return favs.get(count - 1);
    }

    @Test
    public void channelFavouriteIsUploadedListedAndRemoved() throws Exception {
        start(Device.LINKED);
        openSportsChannel();
        assertEquals("Add to favorites", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("Remove from favorites", device.focusedText());
        // token1 holds the channel's id from the data, here 102.
        assertEquals("102", awaitFavUploads(1).get("token1"));

        leaveGuide();
        openSportsChannel();
        assertEquals("Remove from favorites", device.focusedText());
        // After the reopen the label comes from the backend's answer; removing sends a second
        // record with the same token.
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("Add to favorites", device.focusedText());
        assertEquals("102", awaitFavUploads(2).get("token1"));

        leaveGuide();
        openSportsChannel();
        // The third visit shows the add label again, so the backend took the removal.
        assertEquals("Add to favorites", device.focusedText());
    }

    @Test
    public void seriesFavouriteIsQueuedAndUploaded() throws Exception {
        start(Device.LINKED);
        // The third tile of the home grid is the series Northern Station; left to its seasons, up to
        // its favourite action.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP);
        assertEquals("Add to favorites", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("Remove from favorites", device.focusedText());
        // The series is sent with its id, 7001, as token1.
        assertEquals("7001", awaitFavUploads(1).get("token1"));
    }
}
