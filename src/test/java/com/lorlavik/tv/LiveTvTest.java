/*
 * Drives the live TV screens with D-pad keys on a linked device and checks them through the
 * backend's request log and the visible texts. Guide loads are requests with idopt 82 and the
 * category in token1; plays are idopt 9996 with the channel in token1. lastPlayed reads the newest
 * play, and showsOnAir compares the screen with the programme titles the guide answer puts on air,
 * so assertions follow the backend data rather than fixed titles. Static fields of the activities
 * expose full-screen state and the players.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sellanix.taskmodule.model.ChildItem;
import com.sellanix.taskmodule.model.Item;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The live TV section loads the guide (idopt 82) and plays its first channel; the guide's
 * channels and programmes are browsed with the D-pad, a channel is selected into full screen with
 * its info overlay, up and down show the neighbouring channels there, the category labels load
 * their own guide; a live tile of the home screen opens the live player.
 */
public class LiveTvTest extends AppTest {
    /**
     * Matches a time of the form HH:MM followed by a space at the start of any line of the joined
     * screen texts. Multiline mode makes ^ match after each line break.
     */
    private static final Pattern CLOCK = Pattern.compile("(?m)^\\d\\d:\\d\\d ");

    /** From home: the bar menu's Live TV entry. */
    private void openLiveTv() throws Exception {
        openSection("Live TV");
        assertTrue(device.current() instanceof LiveActivityEpg);
    }

    /** The channel of the last live link the app asked for. */
    private String lastPlayed() {
        List<Map<String, String>> requests = device.backend.requests();
        // Walks the log from its end so the most recent play request wins. Returns null when
        // nothing was played.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if ("9996".equals(requests.get(i).get("idopt"))) {
                return requests.get(i).get("token1");
            }
        }
        return null;
    }

    private boolean requested(String idopt, String token1) {
        return device.backend.requests().stream()
                .anyMatch(r -> idopt.equals(r.get("idopt")) && token1.equals(r.get("token1")));
    }

    /**
     * Whether the screen shows one of the programmes that the guide answer has on the channel
     * between the answer's time and now (read from the answer, as the backend placed them).
     */
    private boolean showsOnAir(String channel) {
        // The first item carries the answer's time in seconds and the channels follow it, which is
        // why the loop below starts at index 1.
        List<Item> items = HomeActivity.currentContent.getItems();
        long from = Long.parseLong(items.get(0).getTimeNow());
        // Now in seconds, to compare with the programmes' start times.
        long to = System.currentTimeMillis() / 1000;
        List<String> titles = new ArrayList<>();
        for (Item item : items.subList(1, items.size())) {
            if (item.getTitle().equals(channel)) {
                for (ChildItem p : item.getChildItems()) {
                    long start = Long.parseLong(p.getPLAYSTART());
                    // A programme counts if it starts by now and ends after the answer's time. For
                    // example, with from 1000 and to 1600, a programme starting at 900 and lasting
                    // 200 (ending at 1100) counts, while one starting at 1700 does not.
                    if (start <= to && from < start + Long.parseLong(p.getPLAYDURATION())) {
                        titles.add(p.getTITLE());
                    }
                }
            }
        }
        // True if any of those titles is among the screen texts. An empty list gives false, so a
        // channel with nothing on air fails the callers' assertions.
        return titles.stream().anyMatch(device.texts()::contains);
    }

    @Test
    public void guidePlaysFirstChannelAndSelectedChannelGoesFullScreen() throws Exception {
        start(Device.LINKED);
        openLiveTv();
        // Entering the section loads the guide for category 0 and plays its first channel, 101.
        assertTrue(requested("82", "0"));
        assertTrue(requested("9996", "101"));
        assertTrue(CLOCK.matcher(device.texts()).find());
        assertTrue(device.texts().contains("Flix News"));
        assertTrue(device.texts(), showsOnAir("Flix News"));

        // Down gives the guide the focus, down again moves to the next channel, centre selects it.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        // fullscreen is a static flag of the guide activity, read directly.
        assertTrue(LiveActivityEpg.fullscreen);
        assertEquals("102", lastPlayed());
        assertTrue(device.texts().contains("Flix Sports"));
        assertTrue(device.texts(), showsOnAir("Flix Sports"));
        assertTrue(device.texts().contains("Add to favorites"));

        // Back hides the overlay; down then shows what is on the next channel.
        keys(KEYCODE_BACK);
        assertFalse(device.texts().contains("Add to favorites"));
        keys(KEYCODE_DPAD_DOWN);
        assertTrue(device.texts(), showsOnAir("Flix Cinema"));

        // Back leaves full screen, then the guide, then the section.
        keys(KEYCODE_BACK);
        assertFalse(LiveActivityEpg.fullscreen);
        keys(KEYCODE_BACK, KEYCODE_BACK);
        assertTrue(device.current() instanceof HomeActivity);
    }

    @Test
    public void upAndCentreInFullScreenSwitchesChannel() throws Exception {
        start(Device.LINKED);
        openLiveTv();
        // Enters full screen on channel 102 and closes its overlay, so that up then centre go back
        // to channel 101.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER, KEYCODE_BACK);
        keys(KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        assertEquals("101", lastPlayed());
        assertTrue(device.texts(), showsOnAir("Flix News"));
    }

    @Test
    public void categoryLabelLoadsItsGuide() throws Exception {
        start(Device.LINKED);
        openLiveTv();
        // Two rights move along the category labels to the category whose guide is requested with
        // token1 2.
        keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertTrue(requested("82", "2"));
        // The sports guide holds one channel: the guide's first row is selected and played.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER);
        assertEquals("102", lastPlayed());
        assertTrue(device.texts(), showsOnAir("Flix Sports"));
    }

    @Test
    public void homeLiveTileOpensLivePlayerWithInfoOverlay() throws Exception {
        start(Device.LINKED);
        // The fourth tile of the home grid is the channel Flix News.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof LivePlayerActivity);
        assertTrue(requested("9996", "101"));
        assertTrue(device.texts().contains("Flix News"));
        assertTrue(CLOCK.matcher(device.texts()).find());
        assertTrue(device.texts().contains("Add to favorites"));

        keys(KEYCODE_BACK);
        assertFalse(device.texts().contains("Add to favorites"));
        // Centre on the player shows the overlay again after back hid it.
        keys(KEYCODE_DPAD_CENTER);
        assertTrue(device.texts().contains("Add to favorites"));
        // With the overlay shown, the first back hides it and the second leaves the player.
        keys(KEYCODE_BACK, KEYCODE_BACK);
        assertTrue(device.current() instanceof HomeActivity);
    }

    @Test
    public void playersLeftAndResumedPlayAgain() throws Exception {
        start(Device.LINKED);
        openLiveTv();
        // The player field is checked after background(), so each player must be present again
        // once its screen is left and resumed.
        device.background();
        assertNotNull(LiveActivityEpg.player);
        // Back leaves the guide for home, where down, right and centre open the live tile.
        keys(KEYCODE_BACK);
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof LivePlayerActivity);
        device.background();
        assertNotNull(LivePlayerActivity.player);
    }

    @Test
    public void liveTileOpenedAgainPlaysAgain() throws Exception {
        start(Device.LINKED);
        // Opens the live tile; the two backs then hide the overlay and leave the player. Focus
        // must return to the same tile so that centre opens it again.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER, KEYCODE_BACK, KEYCODE_BACK);
        assertEquals("Flix News", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof LivePlayerActivity);
        assertTrue(device.texts().contains("Add to favorites"));
    }
}
