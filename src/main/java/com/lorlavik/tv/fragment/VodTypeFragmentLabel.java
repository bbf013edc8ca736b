/*
 * Shows two labels, movies then series, each encoded as its text, "#div#" and its position, and
 * turns a selection into selectedIndex and a 1-based selectedValue. The first selection event
 * after selectionReady is cleared only sets it; later ones highlight and rerun the search with the
 * category id and name stored on SearchFragment. SearchCategoryFragment clears selectionReady when
 * it resets the search screen.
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

import com.flix.tv.R;

import tv.presenter.KeyPresenter;

import app.tv.ui.SearchFragment;

import app.tv.cards.KeyHolder;

public class VodTypeFragmentLabel extends t
{
    public d_2 rowsAdapter;
    public static KeyHolder selectedPresenter;
    public static int selectedIndex = 0;
    public String[] labels;
    public static boolean selectionReady;
    public static String selectedValue;
    public static VodTypeFragmentLabel instance;
    public static boolean focused = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d("VodTypeFragmentLabel", "onCreate");
        super.onCreate(savedInstanceState);

        instance = this;

        selectionReady = false;

        labels = new String[2];

        labels[0] = getString(R.string.vod_movies);
        labels[1] = getString(R.string.vod_series);

        q1_2 presenter = new grid.GridPresenter(false);
        presenter.k(2);
        this.m(presenter);

        rowsAdapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_VOD"));
        super.l(rowsAdapter);

        rowsAdapter = new d_2(new KeyPresenter(getActivity(), "KEY_TYPE_VOD"));

        for (int i = 0; i < labels.length; i++)
        {
            // e.g. labels[1] becomes the series text followed by "#div#1", which the listener
            // splits to recover index 1.
            String item = labels[i] + "#div#" + i;
            rowsAdapter.g(item);
        }

        super.l(rowsAdapter);

        this.E = new VodTypeClickListener();
    }

    /**
     * Only records focus and requests view focus (getView must be non-null then); the highlight
     * follows selection in the listener instead.
     */
    public void setRowFocus(boolean focus)
    {
        focused = focus;

        if (focus)
            getView().requestFocus();
    }


    //----------------------------------------------------------------------------------------------
    public final class VodTypeClickListener implements i0_2
    {
        @Override
        public void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null)
            {
                if (item instanceof String) {
                    if (selectedPresenter != null)
                        selectedPresenter.setHighlighted(false);

                    String selected = (String)item;

                    // Label text must not contain "#div#", or values[1] would be a piece of the
                    // label and parseInt would throw.
                    String[] values = selected.split("#div#");
                    selectedIndex = Integer.parseInt(values[1]);
                    // 1-based: index 0 (movies) gives "1", index 1 (series) gives "2".
                    selectedValue = String.valueOf(selectedIndex + 1);

                    selectedPresenter = (KeyHolder)itemViewHolder;
                    selectedPresenter.setHighlighted(true);

                    if (selectionReady)
                    {
                        SearchFragment.instance.runSearch(SearchFragment.selectedCategoryId, SearchFragment.selectedCategoryName);
                    }
                    else
                    {
                        selectionReady = true;
                    }
                }
            }
        }
    }
    //----------------------------------------------------------------------------------------------

}
