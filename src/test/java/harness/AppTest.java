/*
 * Base class of the app tests: JUnit runs each one under Robolectric in a landscape TV-sized
 * configuration, and every test drives one Device through the helpers here. start or startHome
 * creates the device, and keys and openSection send remote keys. waitFor, assertShows and
 * awaitUploads advance the app in small steps until a condition holds, and on failure print the
 * current screen's texts. The device is closed after each test, so its backend and upload timer do
 * not carry over into the next one.
 */
package harness;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import backend.Backend;

import com.lorlavik.tv.fragment.HomeCategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ui.ActivityUtils;

/**
 * Base of the app's tests: a TV-sized screen, the backend stand-in, and the app started as the
 * host starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public abstract class AppTest {
    /** The home screen's bar menu, top to bottom. */
    protected static final List<String> BAR_MENU = List.of("Home", "Search", "Live TV", "Movies", "Series", "Kids",
            "Documentaries", "Adults", "Settings", "Exit");

    /**
     * Set by start and startHome; it stays null until then, which closeDevice checks.
     */
    protected Device device;

    /** A new process starts the home rotation at the first row; the tests share one process. */
    @Before
    public void firstHomeRow() {
        // These statics survive between tests run in the same process, so each test starts the
        // home rotation at row 0 with no empty rotations counted.
        HomeCategoryFragment.currentCategoryIndex = 0;
        HomeCategoryFragment.emptyRotationCount = 0;
    }

    /** Starts the app's launcher activity on the given device and lets it settle. */
    protected Activity start(String deviceId) throws Exception {
        device = new Device(deviceId);
        // A null class name makes launch use the manifest's launcher intent; the result is
        // whatever activity is on top after settling.
        return device.launch(null);
    }

    /** Starts the launcher activity on the linked device, pointed at this backend instead of its own. */
    protected void launchOn(Backend backend) throws Exception {
        device = new Device(Device.LINKED);
        ActivityUtils.setStringPreference(device.app, "service_url", backend.url());
        device.launch(null);
    }

    /** Starts the app on the linked device and waits for the home screen (the account's expiry date). */
    protected void startHome() throws Exception {
        start(Device.LINKED);
        // The expiry date shows only once home has loaded the account, so waiting for it waits for
        // home.
        assertShows("2027-12-31");
    }

    /** Sends remote-control keys one by one, letting the screen settle after each. */
    protected void keys(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) {
            // Device.key settles after each key, so every key reaches the screen the previous one
            // produced.
            device.key(keyCode);
        }
    }

    /** From the home screen: left to the bar menu (on Home), down to the entry, centre. */
    protected void openSection(String entry) throws Exception {
        keys(KEYCODE_DPAD_LEFT);
        // The bar menu opens on Home at index 0, so the number of downs is the entry's index:
        // Movies takes 3, Settings 8. A name not in the list gives -1, no downs, and opens Home.
        for (int i = 0; i < BAR_MENU.indexOf(entry); i++) {
            keys(KEYCODE_DPAD_DOWN);
        }
        keys(KEYCODE_DPAD_CENTER);
    }

    /** The other version: logs in on the linked device and opens the default screen's option below the first one. */
    protected void openOption(int below) throws Exception {
        device = new Device(Device.LINKED);
        device.launch("com.garvabex.tv.view.LoginActivity");
        for (int i = 0; i < below; i++) {
            keys(KEYCODE_DPAD_DOWN);
        }
        keys(KEYCODE_DPAD_CENTER);
    }

    /** Runs the app in small steps until the condition holds, at most 10 s of app time, then asserts it. */
    protected void waitFor(String what, BooleanSupplier condition) throws Exception {
        waitFor(what, 10, condition);
    }

    /** Runs the app in small steps until the condition holds, at most the given seconds of app time, then asserts it. */
    protected void waitFor(String what, int seconds, BooleanSupplier condition) throws Exception {
        // The deadline is on the looper's uptime clock, which Device.run advances, so the limit is
        // app time, not wall time.
        long end = SystemClock.uptimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            // The condition is checked before the first pass, so a condition that already holds
            // costs no time; each pass runs 200 ms of app time.
            device.run(Duration.ofMillis(200));
        }
        // The condition is asked once more after the loop so a change in the last pass counts; the
        // message gives the current activity and all its texts.
        assertTrue(what + ": not so after " + seconds + " s on " + device.current() + ":\n" + device.texts(),
                condition.getAsBoolean());
    }

    /** Waits until the screen shows all the texts, at most 10 s. */
    protected void assertShows(String... texts) throws Exception {
        // texts() is read afresh at each check, so all the texts must appear on one screen state.
        waitFor("shows " + Arrays.toString(texts), () -> Arrays.stream(texts).allMatch(device.texts()::contains));
    }

    /**
     * Waits until the backend has received `count` uploads with these parameters (name, value,
     * ...), at most 10 s; returns all such uploads received by then.
     */
    protected List<Map<String, String>> awaitUploads(int count, String... params) throws Exception {
        // params are name-value pairs: with ("idopt", "Pos"), i = 0 compares upload.get("idopt")
        // with "Pos". An upload lacking a name fails, since equals(null) is false; an odd count
        // throws on the last name.
        Predicate<Map<String, String>> wanted = upload -> {
            for (int i = 0; i < params.length; i += 2) {
                if (!params[i + 1].equals(upload.get(params[i]))) {
                    return false;
                }
            }
            return true;
        };
        // At least count matches are needed, so extra ones pass; the list is read again and may
        // hold more than count.
        waitFor(count + " upload(s) of " + Arrays.toString(params),
                () -> device.backend.uploads().stream().filter(wanted).count() >= count);
        return device.backend.uploads().stream().filter(wanted).collect(Collectors.toList());
    }

    /** How many requests of this option (idopt) the backend has received. */
    protected long requestCount(String idopt) {
        return device.backend.requests().stream().filter(r -> idopt.equals(r.get("idopt"))).count();
    }

    /** The parameters of the last request the backend received. */
    protected Map<String, String> lastRequest() {
        List<Map<String, String>> requests = device.backend.requests();
        return requests.get(requests.size() - 1);
    }

    /** The parameters of the last upload the backend received. */
    protected Map<String, String> lastUpload() {
        List<Map<String, String>> uploads = device.backend.uploads();
        return uploads.get(uploads.size() - 1);
    }

    @After
    public void closeDevice() {
        // A test that failed before creating a device leaves it null.
        if (device != null) {
            device.close();
        }
    }
}
