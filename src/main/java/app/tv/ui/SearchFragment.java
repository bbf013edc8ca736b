/*
 * Search screen driven by an on-screen keyboard. onKeyPress edits the static searchQuery and calls
 * runSearch. runSearch cancels any running HomeTask and starts a new one with the category, the
 * query and the values chosen in VodTypeFragmentLabel and CategoryFragmentLabel, and results go to
 * SearchResultFragment. The query, the chosen category and the task live in static fields reached
 * through instance. r resets the flags, s inflates the views and loads search categories, and x
 * shows the fragment in HomeActivity once per created instance.
 */
package app.tv.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.d_2;

import app.api.HomeTask;
import ui.ActivityUtils;
import com.flix.tv.R;
import com.lorlavik.tv.ErrorActivity;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.fragment.CategoryFragmentLabel;
import com.lorlavik.tv.fragment.SearchCategoryFragment;
import com.lorlavik.tv.fragment.SearchResultFragment;
import com.lorlavik.tv.fragment.VodTypeFragmentLabel;

public final class SearchFragment extends d_2 {
    public static SearchFragment instance;
    /**
     * Static, and r does not clear it, so a recreated fragment keeps the previous query.
     */
    public static String searchQuery = "";
    public static String selectedCategoryId = "";
    public static String selectedCategoryName = "";
    public static boolean registered = false;
    public static boolean initialized = false;
    public static HomeTask searchTask = null;
    /**
     * True from the start of a request until its success callback or an empty-query reset;
     * onFailure leaves it true.
     */
    public static boolean searching = false;
    public View rootView;
    public TextView searchText;
    public TextView categoryText;
    public TextView totalText;
    public TextView contentTitleText;
    public RelativeLayout loadingLayout;

    public final void runSearch(String categoryId, String categoryName) {
        contentTitleText.setText("");
        selectedCategoryId = categoryId;
        selectedCategoryName = categoryName;
        categoryText.setText(categoryName);
        // Category "0" with an empty query clears the results with an empty string instead of
        // starting a request; any other category, or a non-empty query, starts one.
        if (categoryId.equals("0") && searchQuery.length() == 0) {
            searching = false;
            SearchResultFragment.instance.populateResults("");
            if (searchTask != null) {
                searchTask.cancel(true);
                searchTask = null;
            }
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // Cancelling the previous task keeps a single search in searchTask, so fast typing
        // replaces requests rather than stacking them.
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
        searching = true;
        searchTask = new HomeTask(new HomeTask.HomeCallback() {
            @Override
            public final void onSuccess(String result) {
                searching = false;
                SearchResultFragment.instance.populateResults(result);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public final void onFailure(boolean noInternet) {
                String type;
                if (noInternet) {
                    ActivityUtils.setStringPreference(g(), "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(g(), "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
                    ActivityUtils.setStringPreference(g(), "28aa2611-b1ed-4f35-b290-860010660cf6", n(R.string.nointernet_title));
                    type = n(R.string.nointernet_text_misc);
                } else {
                    ActivityUtils.setStringPreference(g(), "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(g(), "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
                    ActivityUtils.setStringPreference(g(), "28aa2611-b1ed-4f35-b290-860010660cf6", n(R.string.nointernet_title));
                    type = n(R.string.nointernet_text);
                }
                ActivityUtils.setStringPreference(g(), "2ddc507e-8b1b-48ae-8689-bb107fd36add", type);
                K(new Intent(g(), ErrorActivity.class));
                g().finish();
            }
        }, g());
        // Arguments go to HomeTask in this order: a fixed string, "1", categoryId, the query, the
        // VOD type value and the category label.
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "74758570-ba64-48bc-b6d0-3930866e365d", "1", categoryId, searchQuery, VodTypeFragmentLabel.selectedValue, CategoryFragmentLabel.selectedLabel);
    }

    /**
     * "del" and "spc" are editing commands, and any other key is appended as typed: "ab" followed
     * by "del" gives "a", and "del" on an empty query leaves it empty. Every key press resets the
     * category to "0" with the all label before searching.
     */
    public final void onKeyPress(String key) {
        if (key.equals("del")) {
            if (searchQuery.length() - 1 >= 0) {
                searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
            }
        } else if (key.equals("spc")) {
            searchQuery += " ";
        } else {
            searchQuery += key;
        }
        searchText.setText(searchQuery);
        runSearch("0", n(R.string.all));
    }

    @Override
    public final void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
        instance = this;
        registered = false;
        initialized = false;
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.search_fragment, container, false);
        this.searchText = (TextView) this.rootView.findViewById(R.id.txtSearch);
        this.loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.searchLoading);
        this.categoryText = (TextView) this.rootView.findViewById(R.id.searchCategory);
        this.totalText = (TextView) this.rootView.findViewById(R.id.txtTotal);
        this.contentTitleText = (TextView) this.rootView.findViewById(R.id.txtContentTitle);
        SearchCategoryFragment.instance.loadCategories(true);
        this.searchText.setHint(SearchCategoryFragment.legend);
        return this.rootView;
    }

    @Override
    public final void x() {
        // registered is reset only in r, so HomeActivity.showFragment runs once per created
        // fragment however often x is called.
        E = true;
        if (!registered) {
            registered = true;
            HomeActivity.instance.showFragment(instance);
        }
    }
}
