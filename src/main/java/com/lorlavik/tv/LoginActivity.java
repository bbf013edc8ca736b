/*
 * Drives device linking: onCreate and every keyboard press start a UserTask for the current
 * account code, and UserCallback routes its answer. A status of "3" hides the message and starts a
 * ConfigTask for the returned user id. Any other status shows the service's comment, and a failed
 * request replaces this screen with ErrorActivity through stored preferences. instance and
 * currentCode are static so other code can reach them without a reference to this activity, and
 * userTask holds the latest check.
 */
package com.lorlavik.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.flix.tv.R;
import com.sellanix.taskmodule.model.ConfigDTO;
import com.sellanix.taskmodule.model.UserDTO;
import com.sellanix.taskmodule.model.UserModel;

import app.api.ConfigTask;
import app.api.HomeTask;
import app.api.UserTask;

import ui.ActivityUtils;

/**
 * The link screen. It asks the service whether this device is linked; a linked device goes on to
 * its account settings and the home configuration, any other sees the message and the device's
 * link code. The on-screen keyboard types the account code that the next check sends.
 */
public class LoginActivity extends Activity {
    /**
     * Set in each onCreate to the login screen created last.
     */
    public static LoginActivity instance;

    /**
     * The device's link code as the service last gave it.
     */
    public static String currentCode = "";

    public TextView statusText;
    public TextView messageTitle;
    public TextView messageText;
    public TextView codeText;
    public TextView accountText;
    public View messageLayout;
    public HomeTask homeTask;
    public UserTask userTask;
    /**
     * The typed account code. It is trimmed only when sent, so leading and trailing spaces stay on
     * screen.
     */
    public String account = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        instance = this;
        statusText = findViewById(R.id.txtStatus);
        messageTitle = findViewById(R.id.txtMessageTitle);
        messageText = findViewById(R.id.txtMessage);
        codeText = findViewById(R.id.txtCode);
        accountText = findViewById(R.id.txtAccount);
        messageLayout = findViewById(R.id.rlay_message);
        // Coming back here is the return to login that the background flag asked for.
        ActivityUtils.setStringPreference(this, "fb845b0a-f695-43e2-ae9a-f362cd449e33", "");
        showMessage(false);
        // The first check sends the stored user_id, not the typed account, which starts empty.
        checkLink(ActivityUtils.getStringPreference(this, "user_id"));
    }

    /**
     * Asks the link status of this device for the given account code.
     */
    public final void checkLink(String accountCode) {
        // An earlier check still held is cancelled before a new one starts, so only the latest
        // account code is pending from here.
        if (userTask != null) {
            userTask.cancel(true);
        }
        statusText.setText(R.string.login_checking);
        UserDTO dto = new UserDTO();
        dto.setEquipment(accountCode);
        // The cod_seg preference travels with every check alongside the account code.
        dto.setCodSeg(ActivityUtils.getStringPreference(this, "cod_seg"));
        userTask = new UserTask(new UserCallback(this), this);
        userTask.execute(dto);
    }

    public final void showMessage(boolean show) {
        messageLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A key of the on-screen keyboard: "del" drops the last character, "spc" adds a space, any
     * other key is added as typed. Each change checks the link again with the new account code.
     */
    public final void onKeyPress(String key) {
        // Example: with account "AB", the keys del, spc and C give "A", "A " and "A C", each
        // followed by a check with the trimmed code.
        if (key.equals("del")) {
            // Deleting from an empty code changes nothing and sends no request.
            if (account.length() == 0) {
                return;
            }
            account = account.substring(0, account.length() - 1);
        } else if (key.equals("spc")) {
            account += " ";
        } else {
            account += key;
        }
        accountText.setText(account);
        checkLink(account.trim());
    }

    /**
     * Stores the error for ErrorActivity, opens it and closes this screen. A connected device that
     * failed gets the general message, one without a connection the connection message.
     */
    public final void openErrorScreen(boolean isConnected) {
        // All four values are written before ErrorActivity starts, and finish keeps the back key
        // from returning to this screen.
        ActivityUtils.setStringPreference(this, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
        ActivityUtils.setStringPreference(this, "7cd03596-27e2-42a4-9393-24a37a658898", isConnected ? "57ddaac0-f29b-4ecd-a358-88cb739ebce6" : "8995ce6a-169b-4359-a67e-c33b4f615c9d");
        ActivityUtils.setStringPreference(this, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.nointernet_title));
        ActivityUtils.setStringPreference(this, "2ddc507e-8b1b-48ae-8689-bb107fd36add", getString(isConnected ? R.string.nointernet_text_misc : R.string.nointernet_text));
        startActivity(new Intent(this, ErrorActivity.class));
        finish();
    }

    /**
     * Handles the link status: "3" is a linked device, whose account is asked next; "0" to "2"
     * leave the device on this screen with the message and its link code.
     */
    public static final class UserCallback implements UserTask.UserCallback {
        public final LoginActivity activity;

        public UserCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(UserModel userModel) {
            LoginActivity login = activity;
            // The link code is stored and shown whether or not the device is linked.
            currentCode = userModel.getLeyenda1();
            login.codeText.setText(currentCode);
            // The status is compared as a string and must be non-null here.
            if (userModel.getIsValid().equals("3")) {
                login.showMessage(false);
                ConfigDTO dto = new ConfigDTO();
                dto.setUnitId(userModel.getId_user());
                // The new callback keeps this UserCallback and the code shown at this moment.
                new ConfigTask(new LoginActivityCallback(this, currentCode), login).execute(dto);
            } else {
                // Clearing the status removes the checking text while the message panel is shown.
                login.statusText.setText("");
                login.messageTitle.setText(login.getString(R.string.message_title_1));
                login.messageText.setText(userModel.getComment());
                login.showMessage(true);
            }
        }

        @Override
        public void onFailure(boolean isConnected) {
            activity.openErrorScreen(isConnected);
        }

        /**
         * Carries the link code to the account request, which shows it again if the account is
         * refused.
         */
        public static final class LoginActivityCallback implements ConfigTask.ConfigListener {
            public final UserCallback userCallback;
            public final String code;

            public LoginActivityCallback(UserCallback userCallback, String code) {
                this.userCallback = userCallback;
                this.code = code;
            }
        }
    }
}
