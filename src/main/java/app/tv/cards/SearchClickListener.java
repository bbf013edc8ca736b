/*
 * Click handler that moves focus from the category row to the search results, but only while
 * HomeActivity.isLoading and HomeActivity.pinVerified are both false. Both fragment instances must
 * be set then.
 */
package app.tv.cards;

import android.view.View;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.fragment.SearchCategoryFragment;
import com.lorlavik.tv.fragment.SearchResultFragment;

public final class SearchClickListener implements View.OnClickListener {
    public SearchClickListener() {
    }

    @Override
    public void onClick(View view) {
        if ((!HomeActivity.isLoading) && (!HomeActivity.pinVerified)) {
            SearchResultFragment.instance.setResultsFocus(true);
            SearchCategoryFragment.instance.setRowFocus(false);
        }
    }
}
