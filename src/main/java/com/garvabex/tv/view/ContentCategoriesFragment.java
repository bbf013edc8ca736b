/*
 * Shows a four-column grid of movie cards and fills it from the search API. loadContent builds a
 * request from the shared static category plus a content id, and the Movie[] answer passes through
 * MovieListTask. Only the list for the latest id replaces the grid. Selecting a card unmarks the
 * previous card, marks the new one and loads that movie's HD background into
 * ContentCategoriesActivity. The static loadingCount counts loads still running, and finishLoading
 * hides the activity's loading view once it falls to zero.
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
import android.widget.ImageView;

import com.media.api.model.Movie;
import com.media.api.request.SearchParams;
import com.media.api.request.SearchRequest;
import com.media.api.task.MovieApiRequest;
import com.media.api.util.FormatUtils;
import com.b.a.g_2;
import com.b.a.h.b.j;
import com.flix.tv.R;
import com.garvabex.tv.presenter.CardPresenter;
import com.garvabex.tv.task.MovieListTask;
import util.AppUtils;
import com.garvabex.tv.viewholder.CardViewHolder;

import java.util.List;

public class ContentCategoriesFragment extends VerticalGridFragment {

    private static final String TAG = ContentCategoriesFragmentLabel.class.getSimpleName();
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Set to the newest fragment in onCreate. ContentCategoriesFragmentLabel checks it for null
     * before calling loadContent, and the preserveFocus branch of loadContent uses it.
     */
    public static ContentCategoriesFragment instance;
    /**
     * Shared static value set through setCategory. loadContent reads it when it builds each
     * request, so it must be set before content is loaded.
     */
    public static String category = "";
    /**
     * The last selected movie and its card, kept so the next selection can unmark this card and
     * only one card is marked at a time.
     */
    static Movie selectedContent;
    static CardViewHolder selectedViewHolder;
    // number of content loads still running; the loading view is hidden when it drops to zero
    static int loadingCount = 0;
    // content id of the latest loadContent; an answer for any other id no longer fills the grid
    private String requestedId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // loadingCount is static and outlives a fragment, so it is reset here. A load left
        // unfinished by an earlier fragment would otherwise keep it above zero, and the loading
        // view would never hide.
        loadingCount = 0;
        instance = this;
        setupRows();
        setupListeners();
    }

    private void setupRows() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(4);
        setGridPresenter(gridPresenter);
        rowsAdapter = new ArrayObjectAdapter(new CardPresenter(getActivity()));

        setAdapter(rowsAdapter);
    }

    public void requestContentFocus()
    {
        // getView returns null until the fragment's view is created, so call this only after that.
        getView().requestFocus();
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
                if (item instanceof Movie) {
                    if (selectedViewHolder!=null)
                        selectedViewHolder.setSelected(false);
                    selectedContent = (Movie) item;
                    // The cast relies on CardPresenter, set in setupRows, handing out
                    // CardViewHolder instances.
                    selectedViewHolder = (CardViewHolder)itemViewHolder;
                    selectedViewHolder.setSelected(true);
                    loadBackground(selectedContent.getHdBackgroundImageUrl());
                }
            }
        }
    }

    public static void setCategory(String value) {
        category = value;
        // The value is also copied to AppUtils.category; the label fragment's setCategory updates
        // only its own field.
        AppUtils.category = value;
    }

    /**
     * contentId is the category id. Each call adds one to loadingCount, and every success and
     * error path of both tasks calls finishLoading once, so the count returns to where it started.
     * With preserveFocus false, the selection moves to the first card; with true, focus returns to
     * the grid. Only the answer for the latest contentId fills the grid.
     */
    public void loadContent(final String contentId, final boolean preserveFocus) {

        loadingCount++;
        // Stored before the request is sent, so any answer that arrives later is compared with the
        // newest id rather than its own.
        requestedId = contentId;

        SearchParams params = new SearchParams();
        params.setCategory(category);
        // The label is left empty because this search goes by content id;
        // ContentCategoriesFragmentLabel.loadItems puts its search text here instead.
        params.setLabel("");
        params.setContentId(contentId);
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setParams(params);

        new MovieApiRequest(new MovieApiRequest.MovieSearchCallback() {
            @Override
            public void onSuccess(final Movie[] result) {
                // Second stage: the raw Movie[] from the API goes to MovieListTask, and its
                // List<Movie> is what fills the grid.
                new MovieListTask(new MovieListTask.MovieListListener() {
                    @Override
                    public void onSuccess(List<Movie> movieData) {
                        // Example: the user picks id 5 and then id 7, so loadingCount is 2 and
                        // requestedId is 7. The answer for 5 only drops the count to 1 and leaves
                        // the grid alone. The answer for 7 fills the grid and drops the count to
                        // 0.
                        if (!contentId.equals(requestedId)) {
                            finishLoading();
                            return;
                        }
                        rowsAdapter.clear();
                        rowsAdapter.addAll(0, movieData);
                        setAdapter(rowsAdapter);
                        if (!preserveFocus)
                            setSelectedPosition(0);
                        else
                            instance.getView().requestFocus();
                        finishLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the grid keeps its old cards, but the count must still drop
                        // or the loading view would stay.
                        finishLoading();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "Error: " + error);
                finishLoading();
            }
        }, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchRequest);

    }

    public void finishLoading()
    {
        loadingCount--;
        // Only the call that brings the count to exactly zero hides the view. With two loads
        // running, the first finish leaves 1 and nothing is hidden.
        if (loadingCount==0) {
            ContentCategoriesActivity.instance.hideLoading();
        }
    }

    public void loadBackground(final String url)
    {
        // The image is requested at FormatUtils' poster size into a new ImageView that is never
        // added to a layout. It reaches the screen only through the two callbacks, which pass a
        // drawable to ContentCategoriesActivity.setBackgroundImage.
        g_2.a(getActivity())
                .a(url)
                .a(new com.b.a.h.d<String, com.b.a.d.d.b.b>() {
                    @Override
                    public boolean a(Exception e, String model, j<com.b.a.d.d.b.b> target, boolean isFirstResource) {
                        // In the callback that takes an Exception, e can be null, so it is logged
                        // only when present. The menu_poster drawable is set either way, so the
                        // screen still gets a background.
                        if (e!=null)
                            Log.d(TAG, "Error: " + e.getMessage());
                        ContentCategoriesActivity.instance.setBackgroundImage(getResources().getDrawable(R.drawable.menu_poster, getActivity().getTheme()));
                        return false;
                    }
                    @Override
                    public boolean a(com.b.a.d.d.b.b resource, String model, j<com.b.a.d.d.b.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        ContentCategoriesActivity.instance.setBackgroundImage(resource);
                        return false;
                    }
                })
                .a(FormatUtils.getPosterWidth(this.getActivity()), FormatUtils.getPosterHeight(this.getActivity()))
                .a(new ImageView(getActivity()));
    }

}
