/*
 * Sets up a grid fragment whose adapter starts empty and is filled nowhere in this class. Items
 * are Object[] entries whose third element must be an Integer; the selection listener stores the
 * entry in the static selectedItem and unboxes that element.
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

public class OptionsErrorFragment extends t {
    private static final String TAG = "OptionsSubtitleFragment";
    public static OptionsErrorFragment instance;
    public d_2 rowsAdapter;

    public static Object[] selectedItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        instance = this;

        q1_2 rowPresenter = new GridPresenter(true);
        rowPresenter.k(3);
        m(rowPresenter);

        rowsAdapter = new d_2(new MoviesLabelPresenter(getActivity()));
        l(rowsAdapter);

        // Every selection goes through ErrorItemSelectedListener.a.
        E = new ErrorItemSelectedListener();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final class ErrorItemSelectedListener implements i0_2 {
        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            // Null and non-array items leave selectedItem as it was.
            if (item == null || !(item instanceof Object[])) {
                return;
            }

            selectedItem = (Object[]) item;
            // Unboxing throws if the third element is null or not an Integer.
            int index = (int) selectedItem[2];
            CardLabelHolder viewHolder = (CardLabelHolder) itemViewHolder;
        }
    }
}
