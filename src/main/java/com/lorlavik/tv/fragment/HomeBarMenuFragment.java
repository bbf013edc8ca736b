/*
 * Shows a single-column strip of bar posters on a black background. Clicks keep one
 * HomeCategoryHolder highlighted at a time. The highlight is tracked in a static field, so it
 * carries over when the fragment is recreated.
 */
package com.lorlavik.tv.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import app.tv.cards.HomeCategoryHolder;

import com.lorlavik.tv.model.HomeCategoryModel;

import grid.CustomGridPresenter;

import tv.presenter.PosterPresenter;

public class HomeBarMenuFragment extends t {
    public static HomeBarMenuFragment instance;

    /**
     * Static, so a recreated fragment can still clear the highlight left by an earlier instance.
     */
    public static HomeCategoryHolder selectedPresenter;
    public d_2 adapter;
    public static boolean hasFocus = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("HomeLiveTvFragment", "onCreate");
        super.onCreate(savedInstanceState);
        hasFocus = false;
        instance = this;

        q1_2 presenter = new CustomGridPresenter(true);
        presenter.k(1);
        m(presenter);

        PosterPresenter cardPresenter = new PosterPresenter(getActivity(), "BAR");
        adapter = new d_2(cardPresenter);

        l(adapter);
        E = new ItemClickListener();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The view may not exist yet when onStart runs, so the color is set only if it does.
        if(getView() != null) {
            getView().setBackgroundColor(Color.BLACK);
        }
    }

    public final class ItemClickListener implements i0_2 {
        public ItemClickListener() {
        }

        @Override
        public final void a(t0_2.a_2 viewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof HomeCategoryModel) {

                // The previous card is dimmed before the new one is highlighted, which keeps
                // exactly one highlighted card.
                if (selectedPresenter != null) {
                    selectedPresenter.setHighlighted(false);
                }
                HomeCategoryModel model = (HomeCategoryModel) item;

                selectedPresenter = (HomeCategoryHolder) viewHolder;
                selectedPresenter.setHighlighted(true);
            }
        }
    }
}
