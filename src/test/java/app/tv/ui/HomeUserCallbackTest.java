/*
 * Feeds HomeUserCallback a UserModel for each link status and checks what the home screen did,
 * using the backend's request log. The answers come in an order that keeps each check separate:
 * ignored values first, then the reload, then the three that replace HomeActivity. The expected
 * instance is refreshed after each of those three. answer settles the device so the reaction has
 * finished before anything is asserted.
 */
package app.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.lorlavik.tv.HomeActivity;
import com.sellanix.taskmodule.model.UserModel;

import harness.AppTest;
import harness.Device;

import org.junit.Test;

/**
 * The link status answer of the home screen's re-check: "0", "1" and "2" go back to the login
 * screen (which, for this linked device, leads to a new home screen), "3" reloads the home
 * configuration, any other value changes nothing.
 */
public class HomeUserCallbackTest extends AppTest {

    private long requests(String path) {
        return device.backend.requests().stream().filter(r -> path.equals(r.get("path"))).count();
    }

    private void answer(String status) throws Exception {
        UserModel user = new UserModel();
        user.setIsValid(status);
        new HomeUserCallback(HomeActivity.instance).onSuccess(user);
        device.settle();
    }

    @Test
    public void linkStatusCodes() throws Exception {
        start(Device.LINKED);
        HomeActivity home = HomeActivity.instance;
        int asked = device.backend.requests().size();
        for (String other : new String[] {"", "4"}) {
            answer(other);
            assertSame(home, device.current());
            // No request at all, not merely no reload or link check.
            assertEquals(asked, device.backend.requests().size());
        }

        long configs = requests("/f1requests.php");
        answer("3");
        assertSame(home, device.current());
        assertEquals(configs + 1, requests("/f1requests.php"));
        // The link check count is still 1, so "3" reloads the configuration without a new link
        // check.
        assertEquals(1, requests("/f1linkcodeget.php"));

        for (String login : new String[] {"0", "1", "2"}) {
            long checks = requests("/f1linkcodeget.php");
            answer(login);
            assertNotSame(home, device.current());
            // One new link check per answer, made on the way through the login screen to a new
            // home screen.
            assertEquals(checks + 1, requests("/f1linkcodeget.php"));
            // The next answer goes to this new instance.
            home = HomeActivity.instance;
        }
    }
}
