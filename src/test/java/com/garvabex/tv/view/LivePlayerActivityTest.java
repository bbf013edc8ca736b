package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.flix.tv.R;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The other version's full-screen player of the stream its caller sets (setSource): the loading
 * overlay goes once the stream plays, and back leaves; a stream that cannot be loaded keeps the
 * overlay, without the spinner.
 */
public class LivePlayerActivityTest extends AppTest {

    private void open(String media) throws Exception {
        device = new Device(Device.LINKED);
        LivePlayerActivity.setSource(device.backend.url() + media, "hls");
        device.launch("com.garvabex.tv.view.LivePlayerActivity");
    }

    /** Lets the screen run (the stream loads in real time) until the condition holds, at most 10 s. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            device.run(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }

    private int visibility(int id) {
        return device.current().findViewById(id).getVisibility();
    }

    @Test
    public void streamPlaysAndBackLeaves() throws Exception {
        open("/media/live-102.m3u8");
        waitFor(() -> visibility(R.id.view_player_loading) == View.GONE);
        keys(KeyEvent.KEYCODE_BACK);
        assertNull(device.current());
    }

    @Test
    public void streamThatCannotBeLoadedKeepsTheOverlay() throws Exception {
        open("/media/missing.m3u8");
        waitFor(() -> visibility(R.id.progressBar) == View.GONE);
        assertEquals(View.VISIBLE, visibility(R.id.view_player_loading));
    }
}
