/*
 * Builds the list of action labels shown next to a title's details: a resume entry when a bookmark
 * exists, a play entry and, unless excluded, a favourite toggle. refreshItems reads the shared
 * static state of DetailActivity (movie or mediaItem, contentType, instance) and writes
 * DetailActivity.resumeSeconds as it goes. Each label is a display text followed by "#div#" and a
 * number. The selection listener keeps the highlighted holder and the chosen label in static
 * fields that outlive any single instance.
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

import com.media.api.util.FormatUtils;
import com.flix.tv.R;
import com.garvabex.tv.viewholder.DetailViewHolder;
import com.garvabex.tv.presenter.IndexedLabelPresenter;

public class DetailFragmentLabel extends w {
    private static final String DETAIL_TAG = DetailFragmentLabel.class.getSimpleName();

    /**
     * Set in onCreate so other screens can call refreshItems on the current instance.
     */
    public static DetailFragmentLabel detailFragment;
    static Object selectedObject;
    static DetailViewHolder selectedDetailItem;

    private c rowsAdapter;

    /*************************************/
    /**         Fragment Methods        **/
    /*************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(DETAIL_TAG, "onCreate");
        super.onCreate(savedInstanceState);

        detailFragment = this;

        setupAdapter();
        setupItemSelection();
    }

    /*************************************/
    /**              Setup              **/
    /*************************************/
    private void setupAdapter() {
        cb rowPresenter = new cb();
        rowPresenter.a(1);

        a(rowPresenter);

        // Created empty here; labels appear only once refreshItems runs.
        rowsAdapter = new c(new IndexedLabelPresenter(getActivity()));
        a(rowsAdapter);
    }

    private void setupItemSelection() {
        a(new DetailItemSelectedListener());
    }

    public void refreshItems(){
        // Each call builds a fresh adapter that replaces the old one, so calling refreshItems
        // again never duplicates labels.
        rowsAdapter = new c(new IndexedLabelPresenter(DetailActivity.instance));

        // The bookmark is parsed as whole milliseconds and cut to seconds by integer division,
        // e.g. "90500" gives 90, while anything under 1000 gives 0 and so no resume entry. movie
        // is used when set, otherwise mediaItem must be set, and a non-numeric bookmark throws
        // NumberFormatException.
        DetailActivity.resumeSeconds = Integer.parseInt(DetailActivity.movie != null ? DetailActivity.movie.getBookmarkPosition() : DetailActivity.mediaItem.getBookmarkPosition()) / 1000;
        if(DetailActivity.resumeSeconds > 0) {
            rowsAdapter.b(DetailActivity.instance.getResources().getString(R.string.resume_content) + " " + FormatUtils.formatTime(String.valueOf(DetailActivity.resumeSeconds))+ "#div#" + 0);
        }

        rowsAdapter.b(DetailActivity.instance.getResources().getString(R.string.play_content) + "#div#" + 0);

        String favorite = DetailActivity.movie != null ? DetailActivity.movie.getFavorite() : DetailActivity.mediaItem.getFavorite();

        // No favourite entry for a movie of content type 9994
        if(!(DetailActivity.contentType.equals("9994") && DetailActivity.movie != null)){
            // Only a favourite value of exactly "0" shows the add label; any other value shows the
            // delete label.
            rowsAdapter.b((favorite.equals("0") ? DetailActivity.instance.getResources().getString(R.string.add_favorite): DetailActivity.instance.getResources().getString(R.string.delete_favorite)) + "#div#" + 1);
        }

        a(rowsAdapter);
    }

    private final class DetailItemSelectedListener implements au {

        @Override
        public void a(bd.a_2 viewHolder,
                                   Object item,
                                   bl.b rowViewHolder,
                                   bj row) {
            if (item != null) {

                // Clears the highlight on the earlier holder so only one label stays marked.
                if(selectedDetailItem != null) selectedDetailItem.setSelected(false);

                // The cast needs the presenter's holders to be DetailViewHolder, otherwise it
                // throws ClassCastException.
                selectedDetailItem = (DetailViewHolder)viewHolder;
                selectedDetailItem.setSelected(true);
                selectedObject = item;
            }
        }
    }
}
