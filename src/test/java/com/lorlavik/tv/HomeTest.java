/*
 * Starts the app and checks the home screen's card rows, the preview of the focused card's
 * trailer, and the change to the next row after the configured duration. It also checks the bar
 * menu and the shortcuts to the guide and to a section. Two tests serve edited data through
 * EditedData: an empty "duration" must still open home, and a trailer with a subtitle must still
 * preview. assertPreview reads HomeCategoryFragment's static selectedPresenter, so it must run
 * after the right card has focus.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.tv.cards.CardPlayerHolder;

import backend.Backend;

import com.lorlavik.tv.fragment.HomeCategoryFragment;

import harness.AppTest;
import harness.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The home screen (section 0) with its rotating rows of cards and their previews, the bar
 * menu, the info panel, and the live TV and menu shortcuts.
 */
public class HomeTest extends AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cardsPreviewAndRotateWithInfoPanel() throws Exception {
        start(Device.LINKED);
        assertShows("Featured", "The Last Signal", "Skyline Run", "Northern Station", "Flix News", "2027-12-31",
                "Live TV: news, sports, cinema and documentaries, with the full guide.");
        // Focus starts on the first card of the first row.
        assertEquals("The Last Signal", device.focusedText());

        // The focused card previews its trailer once the player is ready and the delay has passed.
        keys(KEYCODE_DPAD_RIGHT);
        assertEquals("Skyline Run", device.focusedText());
        assertPreview("/media/trailer-5008.m3u8");

        // After "duration" (8 s) the next row of cards replaces the first.
        waitFor("the next row", 12, () -> device.texts().contains("Tonight"));
        assertShows("Tonight", "Double Espresso", "Flix Sports", "Little Comets", "Paper Moons");
        // The new row replaces the old cards rather than adding to them.
        assertFalse(device.texts().contains("Skyline Run"));
    }

    @Test
    public void barMenuAndLiveTvShortcut() throws Exception {
        startHome();
        keys(KEYCODE_DPAD_LEFT);
        assertEquals("Home", device.focusedText());
        keys(KEYCODE_DPAD_RIGHT);
        // Right from the bar menu returns to the first card.
        assertEquals("The Last Signal", device.focusedText());

        // The first live TV tile opens the programme guide.
        keys(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        waitFor("the guide", () -> device.current() instanceof LiveActivityEpg);
        assertTrue(device.backend.requests().stream().anyMatch(r -> "82".equals(r.get("idopt"))));
    }

    @Test
    public void menuShortcutOpensItsSection() throws Exception {
        startHome();
        // Down twice reaches the menu under the cards; its third entry is Movies.
        keys(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER);
        assertShows("New releases", "Action and thrillers", "The Last Signal");
        // The shortcut sends the same section request as the bar menu's Movies entry, idopt "40".
        assertEquals("40", lastRequest().get("idopt"));
    }

    @Test
    public void configurationWithoutRowsStillOpensHome() throws Exception {
        // The edit empties the row duration; home must open even with no rows to rotate.
        Backend edited = EditedData.start(folder.getRoot(), "home.json", "\"duration\": \"8\"", "\"duration\": \"\"");
        try {
            launchOn(edited);
            assertShows("2027-12-31", "Live TV: news, sports, cinema and documentaries, with the full guide.");
        } finally {
            edited.stop();
        }
    }

    @Test
    public void trailerWithSubtitleOfAnotherKindStillPreviews() throws Exception {
        // The match ends with a comma, so the added field, which also ends with one, keeps the
        // JSON valid.
        String trailer = "\"trailer\": \"{base}/media/trailer-5008.m3u8\",";
        Backend edited = EditedData.start(folder.getRoot(), "catalog.json", trailer,
                trailer + " \"trailerSubtitle\": \"{base}/media/trailer-5008.ass\",");
        try {
            launchOn(edited);
            keys(KEYCODE_DPAD_RIGHT);
            assertPreview("/media/trailer-5008.m3u8");
        } finally {
            edited.stop();
        }
    }

    private void assertPreview(String trailer) throws Exception {
        CardPlayerHolder card = HomeCategoryFragment.selectedPresenter;
        // The card is taken once, then its player container is polled for up to 8 seconds.
        waitFor("previewing", 8, () -> card.playerContainer.getVisibility() == View.VISIBLE);
        // The URL is the failure message, so a wrong trailer shows which one was loaded.
        assertTrue(card.url, card.url.endsWith(trailer));
    }
}
