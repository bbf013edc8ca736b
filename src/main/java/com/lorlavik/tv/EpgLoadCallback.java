/*
 * Handles the result of an EPG load for LiveActivityEpg. On success it publishes the returned
 * content, and its first item's comma-separated text, through static fields on HomeActivity. It
 * also records the offset between server time and device time on LiveActivityEpg, then starts the
 * activity's LoadEpgTask for its EPG view. On failure it writes four string preferences, whose
 * second value and message text depend on the network flag, and then finishes the activity.
 */
package com.lorlavik.tv;

import android.content.Context;
import android.util.Log;

import com.flix.tv.R;
import com.sellanix.taskmodule.model.Content;

import app.api.EpgLoadTask;

import ui.ActivityUtils;

public final class EpgLoadCallback implements EpgLoadTask.Callback {
    public final LiveActivityEpg epgActivity;

    public EpgLoadCallback(LiveActivityEpg liveActivity) {
        this.epgActivity = liveActivity;
    }

    @Override // app.api.EpgLoadTask.Callback
    public final void onSuccess(Content contentModel) {
        Log.d(epgActivity.tag, "live");
        HomeActivity.currentContent = contentModel;
        // Expects at least one item. Its text is split on commas, so "a,b" gives two section
        // arguments and text with no comma gives one.
        HomeActivity.sectionArgs = contentModel.getItems().get(0).getText().split(",");
        // Offset in seconds between the server clock and the device clock: a timeNow of 1000 read
        // when the device is at 990 seconds gives 10. timeNow must parse as a long.
        LiveActivityEpg.startTime = Long.parseLong(contentModel.getItems().get(0).getTimeNow()) - (System.currentTimeMillis() / 1000);
        new LiveActivityEpg.LoadEpgTask(epgActivity.epgView).execute(new Void[0]);
    }

    @Override // app.api.EpgLoadTask.Callback
    public final void onFailure(boolean hasInternet) {
        Context context = epgActivity;
        // Both branches store the same first and third values; only the second value and the
        // message string differ, so keep the two branches in step. LiveActivityEpg.instance must
        // be set, as every write and the finish go through it.
        if (hasInternet) {
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", context.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", context.getString(R.string.nointernet_text_misc));
        } else {
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", context.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(LiveActivityEpg.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", context.getString(R.string.nointernet_text));
        }
        LiveActivityEpg.instance.finish();
    }
}
