/*
 * Checks PlaybackOverlayActivity with an item set through the static setPendingItem before launch,
 * which the activity reads when it starts. With an item, the activity requests the item's stream
 * and hands the returned URL to its VideoView. The view is inspected through Robolectric's
 * ShadowVideoView. With null, it sends no request and leaves the view empty until back closes it.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.VideoView;

import com.flix.tv.R;
import com.media.api.model.MediaItem;

import harness.AppTest;
import harness.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import ui.ActivityUtils;

/** The other version's VideoView player: it asks for the stream of the item set before it starts and plays it. */
public class PlaybackOverlayActivityTest extends AppTest {

    @Test
    public void playsTheStreamOfThePendingItem() throws Exception {
        device = new Device(Device.LINKED);
        // No login runs in this test, so the user id is stored by hand.
        ActivityUtils.setStringPreference(device.app, "user_id", "1001");
        MediaItem item = new MediaItem();
        item.setIdContent("5002");
        item.setContentType("9999");
        PlaybackOverlayActivity.setPendingItem(item);
        device.launch("com.garvabex.tv.view.PlaybackOverlayActivity");

        ShadowVideoView video = shadowOf((VideoView) device.current().findViewById(R.id.videoView));
        // The URI is only set after the stream answer arrives, so it is polled.
        waitFor("a stream is set", () -> video.getVideoURIString() != null);
        assertEquals("9999", lastRequest().get("idopt"));
        assertEquals("5002", lastRequest().get("token1"));
        // The backend answers with an address under its own URL, here /media/movie-5002.m3u8 for
        // the id 5002.
        assertEquals(device.backend.url() + "/media/movie-5002.m3u8", video.getVideoURIString());
        // START shows that start() was called on the view after the URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void startedWithoutAnItemItOpensEmptyAndCloses() throws Exception {
        device = new Device(Device.LINKED);
        // Null is set explicitly because a static item from the previous test could otherwise
        // remain.
        PlaybackOverlayActivity.setPendingItem(null);
        device.launch("com.garvabex.tv.view.PlaybackOverlayActivity");

        assertTrue(device.current() instanceof PlaybackOverlayActivity);
        assertTrue(device.backend.requests().isEmpty());
        assertNull(shadowOf((VideoView) device.current().findViewById(R.id.videoView)).getVideoURIString());
        keys(KeyEvent.KEYCODE_BACK);
        assertNull(device.current());
    }
}
