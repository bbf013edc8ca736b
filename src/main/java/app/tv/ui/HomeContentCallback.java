/*
 * Handles the result of the EPG content load started from the home screen. On failure it stores
 * four string preferences under fixed keys, opens ErrorActivity and finishes the home activity. On
 * success it stores the content, the comma-split section list and the server clock offset in
 * static fields, then opens the EPG live screen.
 */
package app.tv.ui;

import android.content.Context;
import android.content.Intent;

import com.flix.tv.R;
import com.lorlavik.tv.ErrorActivity;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LiveActivityEpg;
import com.sellanix.taskmodule.model.Content;
import com.sellanix.taskmodule.model.Item;

import app.api.EpgLoadTask;
import ui.ActivityUtils;

public final class HomeContentCallback implements EpgLoadTask.EpgCallback {
    public final HomeActivity activity;

    public HomeContentCallback(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onFailure(boolean noInternet) {
        Context context = activity;

        // The two branches differ only in the second value and in the text resource; both store
        // "1" and the same title.
        if (noInternet) {
            ActivityUtils.setStringPreference(HomeActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(HomeActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
            ActivityUtils.setStringPreference(HomeActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", context.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(HomeActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", context.getString(R.string.nointernet_text_misc));
        } else {
            ActivityUtils.setStringPreference(HomeActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(HomeActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
            ActivityUtils.setStringPreference(HomeActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", context.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(HomeActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", context.getString(R.string.nointernet_text));
        }

        // All four preferences are written before ErrorActivity is started, and the home activity
        // finishes right after.
        context.startActivity(new Intent(HomeActivity.instance, ErrorActivity.class));
        HomeActivity.instance.finish();
    }

    @Override
    public final void onSuccess(Content content) {
        HomeActivity.currentContent = content;
        // Reads the first item, so an empty item list throws IndexOutOfBoundsException here, and
        // nothing in this method catches it.
        HomeActivity.sectionArgs = ((Item) content.getItems().get(0)).getText().split(",");
        // Offset between the server clock and the device clock, in seconds.
        LiveActivityEpg.startTime = Long.parseLong(((Item) content.getItems().get(0)).getTimeNow()) - (System.currentTimeMillis() / 1000);
        Intent intent = new Intent(HomeActivity.instance, LiveActivityEpg.class);
        activity.startActivity(intent);
        // The loading state is turned off only after the new activity has been started.
        activity.showLoading(false);
    }
}
