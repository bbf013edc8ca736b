package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlavik.tv.fragment.HomeCategoryFragment;
import com.lorlavik.tv.player.VideoPlayerActivity;

import harness.AppTest;
import harness.Device;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

/**
 * Job 12: the language options of a movie (English, Spanish): each plays that language version,
 * so the content request carries the version's id; a version the movie lacks is not offered.
 */
public class OptionsTest extends AppTest {
    private static final int DOCUMENTARIES = 6;

    /** A new process starts the home rotation at the first row; the tests share one process. */
    @Before
    public void firstRow() {
        HomeCategoryFragment.currentCategoryIndex = 0;
        HomeCategoryFragment.emptyRotationCount = 0;
    }

    @Test
    public void homeCardOptionsPlayTheChosenLanguage() throws Exception {
        startHome();
        assertEquals("The Last Signal", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("English", device.focusedText());
        assertTrue(device.texts().contains("Spanish"));
        assertTrue(device.texts().contains("A radio engineer on a remote island picks up a message that should not exist."));
        assertTrue(HomeActivity.instance.pendingUrl.endsWith("/media/trailer-5001.m3u8"));

        // Back closes the options.
        keys(KEYCODE_BACK);
        assertEquals("The Last Signal", device.focusedText());
        assertFalse(device.texts().contains("Spanish"));

        // Spanish is the last option: right stays on it.
        keys(KEYCODE_DPAD_CENTER, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals("Spanish", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        waitUntil(() -> device.current() instanceof VideoPlayerActivity);
        assertContentRequest("25001");
    }

    @Test
    public void gridOffersOnlyTheLanguagesAMovieHas() throws Exception {
        startHome();
        keys(KEYCODE_DPAD_LEFT);
        for (int i = 0; i < DOCUMENTARIES; i++) {
            keys(KEYCODE_DPAD_DOWN);
        }
        keys(KEYCODE_DPAD_CENTER);
        waitUntil(() -> device.texts().contains("Nature and travel"));
        keys(KEYCODE_DPAD_RIGHT);
        assertTrue(device.texts().contains("Salt Roads"));
        assertFalse(device.texts().contains("Spanish"));
        keys(KEYCODE_DPAD_CENTER);
        assertEquals("English", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        waitUntil(() -> device.current() instanceof VideoPlayerActivity);
        assertContentRequest("15010");
    }

    private void startHome() throws Exception {
        start(Device.LINKED);
        waitUntil(() -> device.texts().contains("2027-12-31"));
    }

    /** Waits for the condition, at most 10 s. */
    private void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            device.run(Duration.ofMillis(200));
        }
        assertTrue(device.current() + "\n" + device.texts(), condition.getAsBoolean());
    }

    private void assertContentRequest(String variant) {
        List<Map<String, String>> requests = device.backend.requests();
        Map<String, String> last = requests.get(requests.size() - 1);
        assertEquals("9999", last.get("idopt"));
        assertEquals(variant, last.get("token1"));
    }
}
