/*
 * Lists a genre's items as one label per row, taken from the static movies array that
 * MoviesGenreActivity.setMovies fills. Each label joins the title and its index with "#div#", and
 * the selection listener splits it back to show the title and, in titleOnly mode, load that item's
 * background through MoviesGenreActivity.instance. The selected DetailViewHolder and label sit in
 * static fields, so only one holder is marked selected at a time.
 */
package com.garvabex.tv.view;

import android.os.Bundle;
import android.support.v17.leanback.app.w;
import android.support.v17.leanback.widget.au;
import android.support.v17.leanback.widget.bd;
import android.support.v17.leanback.widget.bj;
import android.support.v17.leanback.widget.bl;
import android.support.v17.leanback.widget.c;
import android.support.v17.leanback.widget.cb;
import android.util.Log;

import com.media.api.model.MediaItem;
import com.garvabex.tv.presenter.IndexedLabelPresenter;
import com.garvabex.tv.viewholder.DetailViewHolder;

public class MoviesGenreFragment extends w {
    private static final String logTag = MoviesGenreFragment.class.getSimpleName();

    public static MoviesGenreFragment instance;
    private c rowsAdapter;
    public static CharSequence[] rowLabels;
    static DetailViewHolder selectedView;
    static String selectedKey;
    public static MediaItem[] movies;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        setupRows();
        setupSelectionListener();
    }

    private void setupRows() {
        cb lPresenter = new cb();
        lPresenter.a(1);
        a(lPresenter);

        // This empty adapter stays installed when movies is null; otherwise buildLabels replaces
        // it.
        rowsAdapter = new c(new IndexedLabelPresenter(getActivity()));
        a(rowsAdapter);
        buildLabels();
    }

    public void buildLabels() {
        // Null movies leaves rowLabels and the rows unchanged.
        if (movies != null) {
            rowLabels = new String[movies.length];

            // each label carries the movie's index after the "#div#" separator
            for (int i=0; i<movies.length; i++) {
                MediaItem lMovie = movies[i];
                rowLabels[i] = lMovie.getTitle() + "#div#" + i;
            }
            buildRows();
        }
    }

    public void buildRows() {
        if (rowLabels != null) {
            // A new adapter is built and installed on each call, with the labels added in index
            // order, so label i matches movies[i].
            rowsAdapter = new c(new IndexedLabelPresenter(getActivity()));
            for (int i=0; i<rowLabels.length; i++) {
                String title = rowLabels[i].toString();
                rowsAdapter.b(title);
            }
            a(rowsAdapter);
        }
    }

    public MediaItem getMovie(int aIndex) {
        // No bounds check: aIndex must lie in 0 to movies.length - 1.
        return movies[aIndex];
    }

    private void setupSelectionListener() {
        a(new MoviesGenreFragment.SelectionListener());
    }

    private final class SelectionListener implements au {
        @Override
        public void a(bd.a_2 itemViewHolder, Object item,
                                   bl.b rowViewHolder, bj row) {
            if (item != null) {
                if (item instanceof String) {
                    // Clearing the previous holder first leaves only the current one marked.
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedKey = (String) item;
                    selectedView = (DetailViewHolder) itemViewHolder;
                    selectedView.setSelected(true);

                    // E.g. "Alien#div#3" gives title "Alien" and index 3, which points back into
                    // movies.
                    String[] keys = ((String) item).split("#div#");
                    String title = keys[0];
                    int index = Integer.parseInt(keys[1]);

                    MoviesGenreActivity.instance.setSelectionTitle(title);
                    // The background loads only in titleOnly mode, where the detail title and
                    // poster are hidden.
                    if (MoviesGenreActivity.titleOnly) {
                        MoviesGenreActivity.instance.loadBackground(movies[index].getHdBackgroundImageUrl());
                    }
                }
            }
        }
    }
}
