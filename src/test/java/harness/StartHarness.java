/*
 * Drives the app end to end under Robolectric in a landscape television configuration. It opens a
 * Device (Device.LINKED unless the device property is set), launches an activity and then applies
 * each comma-separated step of the keys property in order. After launch, as step 0, and after
 * every step, report prints the current activity. When an activity exists, it also prints its
 * texts, the focused text and the backend's request count so far, and saves a screenshot named by
 * the step number.
 */
package harness;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Starts the program as a user would, against the backend stand-in:
 * mvn -q test -Dtest=StartHarness [-Dactivity=class] [-Ddevice=id] [-Dkeys=DPAD_DOWN,DPAD_CENTER,...]
 * Besides KeyEvent names, -Dkeys takes WAIT_<seconds> (let time pass), BACKGROUND (leave the app
 * and come back) and SERVICE_DOWN (the service stops answering).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    @Test
    public void start() throws Exception {
        System.setProperty("harness.log", "true");
        // Try-with-resources closes the Device even when a step throws.
        try (Device device = new Device(System.getProperty("device", Device.LINKED))) {
            String activity = System.getProperty("activity");
            device.launch(activity == null || activity.isEmpty() ? null : activity);
            report(device, 0, "start");
            String keys = System.getProperty("keys", "");
            int step = 1;
            // Splitting an empty keys property gives one empty entry; that entry and any blank
            // ones from extra commas are skipped without using up a step number.
            for (String key : keys.split(",")) {
                key = key.trim();
                if (key.isEmpty()) {
                    continue;
                }
                if (key.equals("BACKGROUND")) {
                    device.background();
                } else if (key.equals("SERVICE_DOWN")) {
                    device.backend.stop();
                } else if (key.startsWith("WAIT_")) {
                    // WAIT_5 gives substring "5" and runs the device for 5 seconds before
                    // settling; a non-numeric suffix throws NumberFormatException and ends the
                    // run.
                    device.run(Duration.ofSeconds(Long.parseLong(key.substring(5))));
                    device.settle();
                } else {
                    // A plain name is looked up with the KEYCODE_ prefix, so DPAD_DOWN becomes
                    // KEYCODE_DPAD_DOWN.
                    device.key(KeyEvent.keyCodeFromString("KEYCODE_" + key));
                }
                report(device, step++, key);
            }
        }
    }

    private static void report(Device device, int step, String what) throws Exception {
        Activity activity = device.current();
        System.out.println("=== " + String.format("%02d", step) + " " + what + " -> "
                + (activity == null ? "(no activity)" : activity.getClass().getName()));
        if (activity != null) {
            System.out.print(device.texts());
            System.out.println("[focus] " + device.focusedText());
            System.out.println("[service] " + device.backend.requests().size() + " requests so far");
            device.screenshot(new File("target/screens", String.format("%02d.png", step)));
        }
    }
}
