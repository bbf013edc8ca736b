/*
 * Presents category rows in a browse layout and tells DefaultSectionActivity which item has focus.
 * The category data arrives statically through setItems. The activity calls loadRows on its first
 * resume, which hands that array to CategoryRowsLoader on the thread-pool executor and installs
 * the adapter the loader returns. The selection listener passes each focused MediaItem to the
 * activity's detail panel and builds the title and position text.
 */
package com.garvabex.tv.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.Log;

import com.flix.tv.R;
import com.media.api.model.MediaItem;
import com.media.api.util.FormatUtils;
import com.garvabex.tv.loader.CategoryRowsLoader;

/*
 * Rows de CategORIAS
 * */
public class DefaultSectionFragment extends BrowseFragment {

    private static final String TAG = DefaultSectionFragment.class.getSimpleName();
    /**
     * Set in onActivityCreated; DefaultSectionActivity.onResume calls loadRows through it, so that
     * callback has to have run first.
     */
    public static DefaultSectionFragment instance;
    static MediaItem selectedItem;
    /**
     * Null until setItems is called; loadRows passes it to the loader as it stands.
     */
    static MediaItem[] items;

    /**
     * Starts as an empty placeholder in loadRows and is replaced by the adapter the loader
     * returns.
     */
    ArrayObjectAdapter rowsAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        instance = this;
        setupGrid();
        setupListener();
    }

    private void setupGrid() {
        g(3);
        d(true);
        c(FormatUtils.getColor(getActivity(), R.color.black));
        b(FormatUtils.getColor(getActivity(), R.color.white));
    }

    public static void setItems(MediaItem[] sectionItems) {
        items = sectionItems;
    }

    public void loadRows() {

        // The placeholder gives the selection listener a non-null adapter to check before the rows
        // arrive.
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        // The loader takes its activity statically, so it is set before the loader is built and
        // run.
        CategoryRowsLoader.setActivity(DefaultSectionActivity.instance);

        CategoryRowsLoader rowsLoader = new CategoryRowsLoader(new CategoryRowsLoader.RowsListener() {
            @Override
            public void onRowsLoaded(ArrayObjectAdapter cards) {

                // Replacing the placeholder means later selection checks look at the loaded rows.
                rowsAdapter = cards;
                DefaultSectionFragment.this.setAdapter(rowsAdapter);
            }

            @Override
            public void onError(String error) {
                // On error rowsAdapter keeps the empty placeholder and no new adapter is
                // installed.
                Log.d(TAG, "Error: " + error);
            }
        });

        rowsLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, items);
    }

    private void setupListener() {
        setOnItemViewSelectedListener(new SectionItemSelectedListener());
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private final class SectionItemSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder,
                                   Object item,
                                   RowPresenter.ViewHolder rowViewHolder,
                                   Row row) {

            if (item != null) {

                if (item instanceof MediaItem) {

                    if (rowsAdapter.b() > 0) {
                        selectedItem = (MediaItem) item;
                        DefaultSectionActivity.instance.showDetails(selectedItem);

                        // The column is shown one-based here: col 0 is displayed as "1".
                        DefaultSectionActivity.instance.setInfoText(selectedItem.getTitle(),
                                (selectedItem.col + 1) + " | " + row.m());
                    }
                }
            }
        }
    }

}
