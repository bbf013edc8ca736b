/*
 * Ends the login flow: on success it swaps the login screen for the home screen, and on any
 * failure the login screen stays and opens its error screen.
 */
package app.tv.ui;

import android.content.Intent;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LoginActivity;

import app.api.HomeTask;

import org.json.JSONObject;

/**
 * Receives the home configuration after the login: it is kept where HomeActivity reads it, then
 * the home screen replaces the login screen.
 */
public final class LoginCheckCallback implements HomeTask.HomeCallback {
    public final LoginActivity activity;

    public LoginCheckCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // A body that is not a JSON object throws here, and the error screen opens as if
            // connected.
            HomeActivity.configJson = new JSONObject(response);
        } catch (Exception e) {
            activity.openErrorScreen(true);
            // Returning keeps HomeActivity from starting without a configuration.
            return;
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override
    public final void onFailure(boolean isConnected) {
        // isConnected is passed on unchanged.
        activity.openErrorScreen(isConnected);
    }
}
