/*
 * Sets up a grid of subtitle options whose adapter starts empty and is filled nowhere in this
 * class. Choosing an Object[] entry stores it in selectedItem and its third element, an Integer,
 * in selectedIndex; setHasFocus records a flag and pulls focus to the fragment's view.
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

import app.tv.cards.CardLabelHolder;

import grid.GridPresenter;

import tv.presenter.MoviesLabelPresenter;

public class OptionsSubtitleFragment extends t {
    private static final String TAG = "OptionsSubtitleFragment";
    public static OptionsSubtitleFragment instance;
    public d_2 rowsAdapter;

    public static Object[] selectedItem;
    public static int selectedOption = 0;
    /**
     * Reset to 0 by every onCreate, then replaced by the third element of each selected entry.
     */
    public static int selectedIndex;
    /**
     * Holds the last argument given to setHasFocus.
     */
    public static boolean focusRequested;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        selectedIndex = 0;
        instance = this;

        q1_2 rowPresenter = new GridPresenter(true);
        rowPresenter.k(3);
        m(rowPresenter);

        rowsAdapter = new d_2(new MoviesLabelPresenter(getActivity()));
        l(rowsAdapter);

        E = new SubtitleItemSelectedListener();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final class SubtitleItemSelectedListener implements i0_2 {
        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            // Null and non-array items leave selectedItem and selectedIndex unchanged.
            if (item == null || !(item instanceof Object[])) {
                return;
            }

            selectedItem = (Object[]) item;
            // Throws if the third element is null or not an Integer.
            selectedIndex = (Integer) selectedItem[2];
            CardLabelHolder viewHolder = (CardLabelHolder) itemViewHolder;
        }
    }

    /**
     * getView must already return a view when hasFocus is true; false only records the flag and
     * does not move focus away.
     */
    public final void setHasFocus(boolean hasFocus) {
        focusRequested = hasFocus;
        if (hasFocus) {
            getView().requestFocus();
        }
    }
}
