/*
 * Drives DetailActivity with a movie handed over through its static setter. It checks the detail
 * and stream requests, the player state they fill, the resume action and the favourite toggle.
 * Some tests stop the backend to exercise failed fetches. Others build the activity directly with
 * Robolectric and destroy it before the answers arrive, checking that late answers change nothing.
 */
package com.garvabex.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.garvabex.tv.player.PlayerState;
import com.garvabex.tv.player.VideoExampleActivity;
import com.media.api.model.MediaItem;

import harness.AppTest;
import harness.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import ui.ActivityUtils;

/**
 * The other version's movie detail: it shows the movie's detail from the service and its actions;
 * Play fetches the stream and opens the player with it; the favourite action toggles the favourite
 * on the service; a bookmark adds the resume action; a stream that cannot be fetched leaves the
 * screen as it was; a detail that cannot be fetched leaves the screen usable, and a detail or
 * stream that arrives after the screen is left is dropped.
 */
public class DetailActivityTest extends AppTest {

    /** Opens the detail of movie 5001 as its caller hands it over (setMovie). */
    private Activity open(String bookmark) throws Exception {
        // select must run first: setMovie is static, and the screen finds the movie there when it
        // launches.
        select(bookmark);
        return device.launch("com.garvabex.tv.view.DetailActivity");
    }

    /** Hands movie 5001 over as its caller does (setMovie). */
    private void select(String bookmark) {
        // The user id is stored before any launch. The movie's id and type set below are what the
        // detail and stream requests send.
        device = new Device(Device.LINKED);
        ActivityUtils.setStringPreference(device.app, "user_id", "1001");
        MediaItem movie = new MediaItem();
        movie.setTitle("The Last Signal");
        movie.setIdContent("5001");
        movie.setContentType("9999");
        // The bookmark is a string. "0" gives no resume action, while "90500" shows "Resume from
        // 00:01:30", consistent with milliseconds: 90.5 seconds, shown as 1:30.
        movie.setBookmarkPosition(bookmark);
        DetailActivity.setMovie(movie);
    }

    @Test
    public void playOpensThePlayerWithTheMoviesStream() throws Exception {
        open("0");
        // The detail request sends the content type as idopt and the id as token1, both taken from
        // the movie set in select.
        assertEquals("9999", lastRequest().get("idopt"));
        assertEquals("5001", lastRequest().get("token1"));
        String screen = device.texts();
        assertTrue(screen.contains("The Last Signal"));
        assertTrue(screen.contains("Play"));
        assertTrue(screen.contains("Add to favorites"));
        assertFalse(screen.contains("Loading..."));
        // Play holds the focus first, so a single centre starts playback.
        assertEquals("Play", device.focusedText());

        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof VideoExampleActivity);
        // Both the stream and the subtitle URL come from the backend and carry the movie id in
        // their paths.
        assertEquals(device.backend.url() + "/media/movie-5001.m3u8", PlayerState.mediaUrl);
        assertEquals(device.backend.url() + "/subs/movie-5001-es.srt", PlayerState.subtitleUrl);
        assertEquals("5001", PlayerState.contentId);
        assertEquals("9999", PlayerState.contentType);
    }

    @Test
    public void bookmarkAddsResumeAndTheFavouriteIsToggled() throws Exception {
        open("90500");
        assertTrue(device.texts().contains("Resume from 00:01:30"));
        // With the resume action present, two downs from Play reach the favourite action.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        // The first upload is the favourite toggle, after which the action's label flips to
        // "Remove from favorites".
        Map<String, String> sent = device.backend.uploads().get(0);
        assertEquals("Fav", sent.get("idopt"));
        assertEquals("5001", sent.get("token1"));
        assertTrue(device.texts().contains("Remove from favorites"));
    }

    @Test
    public void streamThatCannotBeFetchedLeavesTheDetail() throws Exception {
        Activity detail = open("0");
        // Stopped after the detail has loaded, so only the stream fetch fails. The same activity
        // must stay current, with its loading gone.
        device.backend.stop();
        keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertSame(detail, device.current());
        assertFalse(device.texts().contains("Loading..."));
    }

    @Test
    public void detailThatCannotBeFetchedHidesTheLoading() throws Exception {
        select("0");
        // Stopped before the launch, so the detail fetch fails. The title still shows, taken from
        // the handed-over movie.
        device.backend.stop();
        device.launch("com.garvabex.tv.view.DetailActivity");
        assertTrue(device.texts().contains("The Last Signal"));
        assertFalse(device.texts().contains("Loading..."));
    }

    @Test
    public void detailArrivingAfterTheScreenIsLeftIsDropped() throws Exception {
        select("0");
        // The activity is run through its whole life directly rather than through device, so it is
        // destroyed before its detail request is answered.
        Robolectric.buildActivity(DetailActivity.class).create().start().resume().pause().stop().destroy();
        waitFor("the detail asked for", () -> requestCount("9999") == 1);
        // Two more seconds let the late answer land. The test passes as long as nothing throws
        // while it is handled.
        device.run(Duration.ofSeconds(2));
    }

    @Test
    public void streamArrivingAfterTheScreenIsLeftOpensNoPlayer() throws Exception {
        select("0");
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class).setup();
        // loadStreams is called while the screen is up, then the screen is destroyed before the
        // answer comes.
        DetailActivity.loadStreams("5001");
        detail.pause().stop().destroy();
        waitFor("the stream asked for", () -> device.backend.requests().stream().anyMatch(r -> "stream".equals(r.get("kind"))));
        device.run(Duration.ofSeconds(2));
        // The late stream opened no player screen.
        assertNull(device.current());
    }
}
