/*
 * Shows a one-column list of category labels, and the selected entry drives
 * ContentCategoriesFragment. loadItems searches by the shared static category and a label text,
 * then replaces the list with one "title#div#id" string per result. Selecting an entry unmarks the
 * previous one and takes the id after the separator. It then shows the activity's loading view and
 * asks the content grid to load that id.
 */
package com.garvabex.tv.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.util.Log;

import com.media.api.model.Movie;
import com.media.api.request.SearchParams;
import com.media.api.request.SearchRequest;
import com.media.api.task.MovieApiRequest;
import com.garvabex.tv.presenter.LabelPresenter;
import com.garvabex.tv.viewholder.DetailViewHolder;

public class ContentCategoriesFragmentLabel extends VerticalGridFragment {

    private static final String TAG = ContentCategoriesFragmentLabel.class.getSimpleName();
    private ArrayObjectAdapter rowsAdapter;
    static ContentCategoriesFragmentLabel instance;
    /**
     * Read by loadItems when it builds the request; set it through setCategory first.
     */
    public static String category = "";
    /**
     * The full entry string of the current selection, with the separator and id included.
     */
    static String selectedId;
    static DetailViewHolder selectedViewHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        setupRows();
        setupListeners();
    }

    private void setupRows() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(1);
        setGridPresenter(gridPresenter);
        rowsAdapter = new ArrayObjectAdapter(new LabelPresenter(getActivity()));
        setAdapter(rowsAdapter);
    }


    private void setupListeners() {
        ItemSelectionListener itemSelectionListener = new ItemSelectionListener();
        setOnItemViewSelectedListener(itemSelectionListener);
    }

    private final class ItemSelectionListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item != null) {
                // Only String entries are handled, which is what loadItems adds.
                if (item instanceof String) {
                    if (selectedViewHolder!=null)
                        selectedViewHolder.setSelected(false);
                    selectedId = (String) item;
                    selectedViewHolder = (DetailViewHolder)itemViewHolder;
                    selectedViewHolder.setSelected(true);
                    // Example: "Drama#div#42" splits into "Drama" and "42", and "42" becomes the
                    // content id. Index 1 needs the separator, which every entry built by
                    // loadItems has.
                    String id = selectedId.split("#div#")[1];
                    // If the content grid has not been created yet, the selection only changes the
                    // mark and no loading view is shown.
                    if (ContentCategoriesFragment.instance!=null) {
                        ContentCategoriesActivity.instance.showLoading();
                        // loadContent adds one to loadingCount, and its finishLoading hides the
                        // view shown above. Passing false moves the grid's selection to its first
                        // card.
                        ContentCategoriesFragment.instance.loadContent(id, false);
                    }
                }
            }
        }
    }

    public static void setCategory(String value) {
        // Unlike ContentCategoriesFragment.setCategory, this does not copy the value to AppUtils.
        category = value;
    }

    /**
     * label is the text to find. A success replaces the list; an error only logs and leaves the
     * current list as it is.
     */
    public void loadItems(final String label) {

        SearchParams params = new SearchParams();
        params.setCategory(category);
        params.setLabel(label);
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setParams(params);

        new MovieApiRequest(new MovieApiRequest.MovieSearchCallback() {
            @Override
            public void onSuccess(final Movie[] result) {

                // A fresh adapter replaces the old one on each success, so an empty result leaves
                // an empty list.
                rowsAdapter = new ArrayObjectAdapter(new LabelPresenter(getActivity()));

                // each entry is stored as "title#div#idContent"
                for (int j = 0; j < result.length; j++) {
                    // This local shadows the static category field and holds only the title; the
                    // request above has already read the static value.
                    String category = result[j].getTitle();
                    rowsAdapter.add(category + "#div#" + result[j].getIdContent());
                }
                setAdapter(rowsAdapter);
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "Error: " + error);
            }
        }, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchRequest);

    }


}
