/*
 * Types PINs on the on-screen pad by steering the pad's static selectedIndex with arrow keys, then
 * checks the screen texts, the stored "pin" preference and the backend's log. The adult section's
 * request (idopt 120) must appear only after the right PIN. A PIN changed in Settings is kept
 * locally and awaited as an upload. Two tests start from altered data: one uses a backend whose
 * account PIN is "0", started on a temporary folder and stopped in finally; the other feeds the
 * login callback an account with no PIN.
 */
package com.lorlavik.tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.ConfigTask;

import backend.Backend;

import com.lorlavik.tv.fragment.PasswordFragment;
import com.sellanix.taskmodule.model.ConfigModel;
import com.sellanix.taskmodule.model.UserModel;

import harness.AppTest;
import harness.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.Map;

import ui.ActivityUtils;

/**
 * The adult section (120) asks for the parental PIN; a new PIN is set from Settings with
 * the current one, queued as a "Set" record, uploaded, and opens the section afterwards. A wrong
 * PIN is refused as soon as its fourth digit is typed. Then the PIN rules: "0000" when the account
 * has none or "0", and the length error on done.
 */
public class ParentalPinTest extends AppTest {
    private static final String ADULT_TITLE = "Night Shift at Ward 9";

    /**
     * Holds the edited backend data for one test; JUnit deletes the folder afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** From the home grid: left to the bar menu, up or down to the entry, centre. */
    private void openBarEntry(String entry) throws Exception {
        keys(KEYCODE_DPAD_LEFT);
        // Focus positions are indexes in BAR_MENU, so the loops press down or up once per step.
        // For example, going from index 1 to index 4 takes three downs.
        int at = BAR_MENU.indexOf(device.focusedText());
        int target = BAR_MENU.indexOf(entry);
        for (; at < target; at++) {
            keys(KEYCODE_DPAD_DOWN);
        }
        for (; at > target; at--) {
            keys(KEYCODE_DPAD_UP);
        }
        assertEquals(entry, device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
    }

    /** The bar menu's Adults entry, which shows the PIN screen. */
    private void openAdults() throws Exception {
        openBarEntry("Adults");
        assertTrue(device.texts().contains("Enter your PIN"));
    }

    /**
     * Types on the PIN pad (1 2 3 / 4 5 6 / 7 8 9 / cancel 0 done): each digit, or 'd' for done,
     * is reached with the arrows from the key focused now, then pressed.
     */
    private void typePin(String keysTyped) throws Exception {
        for (char c : keysTyped.toCharArray()) {
            // Pad index: digits 1-9 map to 0-8, 0 to 10 and done to 11. With three columns, '5' is
            // index 4 at row 1, column 1, and done is row 3, column 2.
            int target = c == 'd' ? 11 : c == '0' ? 10 : c - '1';
            int at = PasswordFragment.selectedIndex;
            // Rows are moved first, then columns, and the index is tracked locally. Going from '1'
            // (index 0) to done (index 11) takes three downs, then two rights.
            while (at / 3 != target / 3) {
                keys(at / 3 < target / 3 ? KEYCODE_DPAD_DOWN : KEYCODE_DPAD_UP);
                at += at / 3 < target / 3 ? 3 : -3;
            }
            while (at % 3 != target % 3) {
                keys(at % 3 < target % 3 ? KEYCODE_DPAD_RIGHT : KEYCODE_DPAD_LEFT);
                at += at % 3 < target % 3 ? 1 : -1;
            }
            // Confirms the local tracking matches the pad's own focus before pressing centre.
            assertEquals(target, PasswordFragment.selectedIndex);
            keys(KEYCODE_DPAD_CENTER);
        }
    }

    @Test
    public void adultSectionOpensOnlyWithTheRightPin() throws Exception {
        start(Device.LINKED);
        openAdults();
        typePin("1111");
        // The refusal comes after the fourth digit without pressing done, and no adult content is
        // requested.
        assertTrue(device.texts().contains("Incorrect PIN"));
        assertEquals(0, requestCount("120"));

        // typePin starts from the pad's current selection, so the second attempt needs no reset
        // after the wrong one.
        typePin("1234");
        assertTrue(requestCount("120") > 0);
        assertTrue(device.texts().contains(ADULT_TITLE));
    }

    @Test
    public void newPinSetFromSettingsIsUploadedAndOpensAdultSection() throws Exception {
        start(Device.LINKED);
        openBarEntry("Settings");
        assertEquals("Change PIN", device.focusedText());
        keys(KEYCODE_DPAD_CENTER);
        assertTrue(device.current() instanceof HomeActivity);
        assertTrue(device.texts().contains("Enter your current PIN"));

        typePin("4321");
        assertTrue(device.texts().contains("Incorrect PIN"));
        typePin("1234");
        assertTrue(device.texts().contains("Enter the new PIN"));
        // The new PIN is confirmed with done ('d') and is then stored as the local preference.
        typePin("5678d");
        assertEquals("5678", ActivityUtils.getStringPreference(device.app, "pin"));

        // Waits for one upload record with idopt Set and the new PIN in token1; its token2 and
        // token4 must hold 1 and 0.
        Map<String, String> set = awaitUploads(1, "idopt", "Set", "token1", "5678").get(0);
        assertEquals("1", set.get("token2"));
        assertEquals("0", set.get("token4"));

        openAdults();
        typePin("5678");
        assertTrue(device.texts().contains(ADULT_TITLE));
    }

    @Test
    public void accountPinZeroBecomes0000AndShortPinIsRefused() throws Exception {
        // Starts a backend whose accounts data has the PIN 1234 replaced by "0", so the login
        // stores its default PIN instead.
        Backend zeroPin = EditedData.start(folder.getRoot(), "accounts.json", "\"pin\": \"1234\"", "\"pin\": \"0\"");
        try {
            launchOn(zeroPin);
            assertEquals("0000", ActivityUtils.getStringPreference(device.app, "pin"));
            openAdults();
            // Two digits then done give the length error. The digits typed before are kept, so two
            // more zeros complete 0000, which is accepted without done.
            typePin("00d");
            assertTrue(device.texts().contains("The PIN must have 4 digits"));
            typePin("00");
            assertTrue(device.texts().contains(ADULT_TITLE));
        } finally {
            zeroPin.stop();
        }
    }

    @Test
    public void accountAnswerWithoutPinStores0000() throws Exception {
        start(Device.UNLINKED);
        LoginActivity login = (LoginActivity) device.current();
        UserModel user = new UserModel();
        user.setIsValid("1");
        user.setIdUser("1001");
        ConfigModel config = new ConfigModel();
        config.setUsuario(user);
        // Runs the callback chain's onPostExecute directly on this thread with a valid user that
        // has no PIN set, skipping any request.
        new ConfigTask(new LoginActivity.UserCallback.LoginActivityCallback(new LoginActivity.UserCallback(login), ""), login)
                .onPostExecute(config);
        assertEquals("0000", ActivityUtils.getStringPreference(device.app, "pin"));
    }
}
