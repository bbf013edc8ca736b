/*
 * Shows two category keys, genre and year, in a two-column grid. A click records the chosen row in
 * static fields that other screens read. Each click after the first also clears the search
 * category, reloads SearchCategoryFragment and resets SearchFragment to the "0" category.
 */
package com.lorlavik.tv.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import app.tv.cards.KeyHolder;

import com.flix.tv.R;

import grid.CustomGridPresenter;

import tv.presenter.KeyPresenter;

import app.tv.ui.SearchFragment;

public class CategoryFragmentLabel extends t {
    public static int selectedIndex;
    public static String selectedLabel;
    /**
     * Reset in onCreate, so the first click after the fragment is created only records and
     * highlights the choice, without reloading any search.
     */
    public static boolean hasSelectedOnce = false;

    public static KeyHolder selectedItem;
    public static CategoryFragmentLabel instance;
    public d_2 adapter;

    public static boolean focused = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("CategoryFragmentLabel", "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        hasSelectedOnce = false;

        int numberOfRows = 2;
        categories = new String[numberOfRows];
        categories[0] = getString(R.string.category_genre);
        categories[1] = getString(R.string.category_year);

        q1_2 presenter = new CustomGridPresenter(false);
        presenter.k(2);
        m(presenter);

        adapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_CATEGORY"));
        l(adapter);

        adapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_CATEGORY"));

        // Each entry carries its row index after the "#div#" separator
        for (int r = 0; r < categories.length; r++) {
            // For example, if the year string is "Year", entry 1 becomes "Year#div#1", which the
            // click listener splits back into the index 1.
            String item = categories[r] + "#div#" + String.valueOf(r);
            adapter.g(item);
        }
        l(adapter);

        E = new ItemClickListener();
    }

    /**
     * getView() must already exist, so call this only after the fragment's view is created;
     * otherwise requestFocus hits a null view.
     */
    public final void setFocused(boolean isFocused) {
        focused = isFocused;
        if (isFocused) {
            getView().requestFocus();
        }
    }


    public final class ItemClickListener implements i0_2 {
        public ItemClickListener() {
        }

        @Override
        public final void a(t0_2.a_2 viewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof String) {
                if (selectedItem != null) {
                    selectedItem.setHighlighted(false);
                }

                String itemString = (String) item;
                String[] values = itemString.split("#div#");
                selectedIndex = Integer.parseInt(values[1]);
                // The label is one-based, so a click on row index 1 stores "2".
                selectedLabel = String.valueOf(selectedIndex + 1);
                selectedItem = (KeyHolder) viewHolder;
                selectedItem.setHighlighted(true);

                // Later clicks clear the chosen category and reload the category list. A new
                // search for "0" with the "All" label runs only when a different category is
                // currently set.
                if (hasSelectedOnce) {
                    SearchCategoryFragment.selectedCategoryId = "";
                    SearchCategoryFragment.instance.loadCategories(false);
                    if (!SearchFragment.selectedCategoryId.equals("0")) {
                        SearchFragment.instance.runSearch("0", getString(R.string.all));
                    }
                } else {
                    hasSelectedOnce = true;
                }
            }
        }
    }

    public String[] categories;
}
