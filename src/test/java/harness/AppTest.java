package harness;

import android.app.Activity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the app's tests: a TV-sized screen, the backend stand-in, and the app started as the
 * host starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public abstract class AppTest {
    protected Device device;

    /** Starts the app's launcher activity on the given device and lets it settle. */
    protected Activity start(String deviceId) throws Exception {
        device = new Device(deviceId);
        return device.launch(null);
    }

    /** Sends remote-control keys one by one, letting the screen settle after each. */
    protected void keys(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) {
            device.key(keyCode);
        }
    }

    @After
    public void closeDevice() {
        if (device != null) {
            device.close();
        }
    }
}
