/*
 * Fills and tracks the home rows for MainActivity. onCreate stores the static instance, creates an
 * ActivityHelper, configures the fragment and installs a selection listener. MainActivity calls
 * loadMovies once storage permission is granted or after request code 3; it shows the overlay,
 * clears the selection and fills the rows in two async stages. Each selected MediaItem goes into
 * the static selectedMovie, and updateBackground pushes its details and HD background to
 * MainActivity, again on every resume. Every UI change goes through MainActivity.instance, so that
 * activity must exist before any of these methods run.
 */
package com.garvabex.tv.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v17.leanback.app.f;
import android.support.v17.leanback.widget.am;
import android.support.v17.leanback.widget.an;
import android.support.v17.leanback.widget.au;
import android.support.v17.leanback.widget.bd;
import android.support.v17.leanback.widget.bj;
import android.support.v17.leanback.widget.bl;
import android.support.v17.leanback.widget.c;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flix.tv.R;
import com.media.api.model.MediaItem;
import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;
import com.media.api.task.MovieLoaderTask;
import com.media.api.util.FormatUtils;
import helper.ActivityHelper;
import com.garvabex.tv.loader.CategoryRowsLoader;

public class MainFragment extends f {
    private static final String logTag = MainFragment.class.getSimpleName();
    private static ActivityHelper helper = null;
    /**
     * Static, so it outlives fragment recreation and onResume shows it again; loadMovies resets it
     * to null.
     */
    static MediaItem selectedMovie;

    /**
     * Replaced on each load and again when the rows arrive; the selection listener reads it and
     * acts only while rowsAdapter.b() is above zero.
     */
    private c rowsAdapter;
    public static MainFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        helper = new ActivityHelper(getActivity());
        configureFragment();
        setupSelectionListener();
    }

    private void configureFragment() {
        g(3);
        d(true);
        c(FormatUtils.getColor(getActivity(), R.color.black));
        b(FormatUtils.getColor(getActivity(), R.color.white));
    }

    /**
     * Loading runs in two stages. MovieLoaderTask fetches content type "10", then
     * CategoryRowsLoader builds rows from the result. The rows are installed and the overlay
     * hidden only after both stages finish. An error in either stage is logged and hides the
     * loading overlay.
     */
    public void loadMovies() {
        // Overlay, info panel and selection are cleared first, so nothing from the previous load
        // shows during the fetch.
        MainActivity.instance.showLoading();
        MainActivity.instance.hideInfo();
        selectedMovie = null;
        // The new empty adapter is not installed with a(...), so any rows already shown stay on
        // screen until onRowsLoaded swaps them in.
        rowsAdapter = new c(new an());

        MovieQuery lQuery = new MovieQuery();
        lQuery.setContentType("10");
        MovieQueryTask lTask = new MovieQueryTask();
        lTask.setQuery(lQuery);

        MovieLoaderTask lLoader = new MovieLoaderTask(new MovieLoaderTask.ResultListener() {
            @Override
            public void onLoaded(MediaItem[] aMovies) {
                // CategoryRowsLoader gets the activity through a static setter, so it is set again
                // before each run.
                CategoryRowsLoader.setActivity(MainActivity.instance);
                new CategoryRowsLoader(new CategoryRowsLoader.RowsListener() {
                    @Override
                    public void onRowsLoaded(android.support.v17.leanback.widget.ArrayObjectAdapter aRows) {
                        // The field and the fragment get the same adapter, so the listener's row
                        // lookups match the rows on screen.
                        rowsAdapter = aRows;
                        MainFragment.this.a(rowsAdapter);
                        MainActivity.instance.hideLoading();
                    }

                    @Override
                    public void onError(String aCaller) {
                        Log.d(logTag, "Error: " + aCaller);
                        MainActivity.instance.hideLoading();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, aMovies);
            }

            @Override
            public void onError(String aCaller) {
                Log.d(logTag, "Error: " + aCaller);
                MainActivity.instance.hideLoading();
            }
        }, MainActivity.instance);
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queueing it
        // behind them on the default serial executor.
        lLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lTask);
    }

    private void setupSelectionListener() {
        a(new MainFragment.SelectionListener());
    }

    public void updateBackground() {
        // Without a selection nothing changes, so after loadMovies the colour background from
        // hideInfo stays.
        if (selectedMovie != null) {
            MainActivity.instance.showMovie(selectedMovie);

            String lUrl = selectedMovie.getHdBackgroundImageUrl();

            // Glide loads into a throwaway screen-sized ImageView and the listener hands the
            // drawable to MainActivity, which shows it; on failure the menu_poster drawable is
            // used instead. Returning false leaves Glide's own handling in place.
            Glide.with(getActivity()).load(lUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (e != null) {
                        Log.d(logTag, "Error: " + e.getMessage());
                    }
                    MainActivity.instance.setBackgroundImage(getResources().getDrawable(R.drawable.menu_poster, getActivity().getTheme()));
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    MainActivity.instance.setBackgroundImage(resource);
                    return false;
                }
            }).override(FormatUtils.getScreenWidth(getActivity()), FormatUtils.getScreenHeight(getActivity())).into(new ImageView(getActivity()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the static selection each time the fragment returns to the front.
        updateBackground();
    }

    private final class SelectionListener implements au {
        @Override
        public void a(bd.a_2 itemViewHolder, Object item, bl.b rowViewHolder, bj row) {
            if (item != null) {
                if (item instanceof MediaItem) {
                    // Non-MediaItem items, and any selection while rowsAdapter.b() is 0, change
                    // nothing.
                    if (rowsAdapter.b() > 0) {
                        selectedMovie = (MediaItem) item;

                        updateBackground();

                        am lRowItem = (am) rowsAdapter.a((int) row.m());
                        c lRow = (c) lRowItem.b();
                        // col is added to 1 numerically before the strings join, since both come
                        // first; e.g. col 4 with lRow.b() of 12 gives "5 of 12" when count_of
                        // reads "of".
                        String posCount = selectedMovie.col + 1 + " " + getResources().getString(R.string.count_of) + " " + lRow.b();
                        MainActivity.instance.setPositionText(posCount);
                        // When row.m() is 0, only the down arrow shows, and only if there is a
                        // second row. When row.m() + 1 equals rowsAdapter.b(), only the up arrow
                        // shows. In every other case both arrows show.
                        if (row.m() > 0) {
                            if (row.m() + 1 == rowsAdapter.b()) {
                                MainActivity.instance.setUpArrowVisible(true);
                                MainActivity.instance.setDownArrowVisible(false);
                            }
                            else {
                                MainActivity.instance.setUpArrowVisible(true);
                                MainActivity.instance.setDownArrowVisible(true);
                            }
                        }
                        else {
                            MainActivity.instance.setUpArrowVisible(false);
                            MainActivity.instance.setDownArrowVisible(rowsAdapter.b() > 1);
                        }
                    }
                }
            }
        }
    }
}
