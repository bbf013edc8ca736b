/*
 * Lists label entries for the card chosen in MoviesContentFragment's grid. The content fragment's
 * selection listener calls populateRows, which empties the adapter, adds one entry per available
 * language id only when idOption is 9999, and selects the first entry if any. Each entry is an
 * Object[] of label, card and null; selecting one stores it in the static selectedItem.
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

import com.flix.tv.R;
import com.lorlavik.tv.model.CardModel;

import grid.GridPresenter;

import java.util.ArrayList;
import java.util.List;

import tv.presenter.MoviesLabelPresenter;

public class MoviesFragmentLabel extends t {
    private static final String TAG = "MoviesFragmentLabel";
    /**
     * Set in onCreate; MoviesContentFragment reaches the fragment through it to call populateRows.
     */
    public static MoviesFragmentLabel instance;
    public d_2 rowsAdapter;
    public static boolean focused = false;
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

        E = new LabelItemSelectedListener();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * An entry is added only when its id is neither empty nor "null", English before Spanish, so
     * the list holds zero to two entries. Any other idOption leaves the adapter empty. Position 0
     * is selected only when something was added.
     */
    public final void populateRows(CardModel cardModel) {
        rowsAdapter.i();

        if (cardModel.getIdOption().equals("9999")){
            List<Object[]> list = new ArrayList<>();

            if (!cardModel.getIdEng().isEmpty() && !cardModel.getIdEng().equals("null")) {
                list.add(new Object[]{getResources().getString(R.string.english), cardModel, null});
            }
            if (!cardModel.getIdEsp().isEmpty() && !cardModel.getIdEsp().equals("null")) {
                list.add(new Object[]{getResources().getString(R.string.spanish), cardModel, null});
            }

            rowsAdapter.h(list);
        }

        // The adapter is set again after changing its contents.
        l(rowsAdapter);

        if (rowsAdapter.f() > 0){
            n(0);
        }
    }

    public final class LabelItemSelectedListener implements i0_2 {
        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item == null || !(item instanceof Object[])) {
                return;
            }

            selectedItem = (Object[]) item;
            CardLabelHolder viewHolder = (CardLabelHolder) itemViewHolder;
        }
    }
}
