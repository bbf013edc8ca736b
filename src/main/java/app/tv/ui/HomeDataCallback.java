/*
 * Handles the home configuration request. On failure it records error details in four string
 * preferences, opens ErrorActivity and finishes the home activity. On success it resets the
 * category rotation state, parses the response into HomeActivity.configJson and has the category
 * fragment load its categories. Any exception during that step takes the same error path as a
 * no-internet failure.
 */
package app.tv.ui;

import android.content.Context;
import android.content.Intent;

import com.flix.tv.R;
import com.lorlavik.tv.ErrorActivity;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.fragment.HomeCategoryFragment;

import app.api.HomeTask;
import ui.ActivityUtils;

import org.json.JSONObject;

public final class HomeDataCallback implements HomeTask.HomeCallback {
    public final HomeActivity activity;

    public HomeDataCallback(HomeActivity homeActivity) {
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
            ActivityUtils.setStringPreference(HomeActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", context.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(HomeActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", context.getString(R.string.nointernet_text_misc));
        } else {
            ActivityUtils.setStringPreference(HomeActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(HomeActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
            ActivityUtils.setStringPreference(HomeActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", context.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(HomeActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", context.getString(R.string.nointernet_text));
        }

        context.startActivity(new Intent(HomeActivity.instance, ErrorActivity.class));
        HomeActivity.instance.finish();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            // The rotation state is reset before parsing, so loadCategories starts from the first
            // category with no carried-over empty count.
            HomeCategoryFragment.currentCategoryIndex = 0;
            HomeCategoryFragment.emptyRotationCount = 0;
            // If the JSON is malformed, the constructor throws before the assignment, so
            // configJson keeps its previous value.
            HomeActivity.configJson = new JSONObject(response);
            HomeCategoryFragment.instance.loadCategories();
        } catch (Exception e) {
            ActivityUtils.setStringPreference(HomeActivity.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
            ActivityUtils.setStringPreference(HomeActivity.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
            ActivityUtils.setStringPreference(HomeActivity.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", activity.getString(R.string.nointernet_title));
            ActivityUtils.setStringPreference(HomeActivity.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", activity.getString(R.string.nointernet_text_misc));
            activity.startActivity(new Intent(HomeActivity.instance, ErrorActivity.class));
            HomeActivity.instance.finish();
        }
    }
}
