/*
 * Checks the user's account status for the home screen. On failure it stores error details in four
 * string preferences, opens ErrorActivity and finishes the home activity. On success, statuses "0"
 * to "2" send the user to LoginActivity, and "3" starts a HomeTask whose result goes to
 * HomeDataCallback.
 */
package app.tv.ui;

import android.content.Context;
import android.content.Intent;

import com.flix.tv.R;
import com.lorlavik.tv.ErrorActivity;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LoginActivity;
import com.sellanix.taskmodule.model.UserModel;

import app.api.HomeTask;
import app.api.UserTask;
import ui.ActivityUtils;

public final class HomeUserCallback implements UserTask.UserCallback {
    public final HomeActivity activity;

    public HomeUserCallback(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onFailure(boolean noInternet) {
        Context context = activity;

        // Only the second value and the text resource depend on noInternet; both branches store
        // "1" and the same title.
        if (noInternet) {
            ActivityUtils.setStringPreference(HomeActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(HomeActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
            ActivityUtils.setStringPreference(HomeActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", activity.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(HomeActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", activity.getString(R.string.nointernet_text_misc));
        } else {
            ActivityUtils.setStringPreference(HomeActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(HomeActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
            ActivityUtils.setStringPreference(HomeActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", activity.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(HomeActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", activity.getString(R.string.nointernet_text));
        }

        context.startActivity(new Intent(HomeActivity.instance, ErrorActivity.class));
        HomeActivity.instance.finish();
    }

    @Override
    public final void onSuccess(UserModel userModel) {
        String isValid = userModel.getIsValid();
        int validStatus;

        // Switching on a null String throws NullPointerException, so a missing status fails here.
        // Text outside "0" to "3", such as "5", maps to −1.
        switch (isValid) {
            case "0":
                validStatus = 0;
                break;
            case "1":
                validStatus = 1;
                break;
            case "2":
                validStatus = 2;
                break;
            case "3":
                validStatus = 3;
                break;
            default:
                validStatus = -1;
                break;
        }

        // Statuses 0 to 2 go back to the login screen, status 3 loads the home data.
        if (validStatus != 0 && validStatus != 1 && validStatus != 2) {
            // Status −1 matches neither branch, so nothing happens and the home activity stays as
            // it is.
            if (validStatus == 3) {
                (activity.homeTask = new HomeTask(new HomeDataCallback(activity), HomeActivity.instance)).execute(new String[]{"0"});
            }
        } else {
            activity.startActivity(new Intent(HomeActivity.instance, LoginActivity.class));
            // The home activity finishes right after LoginActivity is started.
            activity.finish();
        }
    }
}
