/*
 * Shows one genre's items, set up through static fields before launch: setMovies hands the items
 * to MoviesGenreFragment, and setGenreTitle with titleOnly decides where the title appears. The
 * fragment reports selections back through the static instance, calling setSelectionTitle and, in
 * titleOnly mode, loadBackground. openMovie fetches one item's content in two async stages and
 * opens DefaultContentActivity with the resulting list. A self-rearming clock runs between
 * onResume and onPause, and onDestroy clears created and titleOnly.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.garvabex.tv.task.ContentLoaderTask;
import util.AppUtils;
import ui.ActivityUtils;
import com.garvabex.tv.util.ContentKind;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MoviesGenreActivity extends Activity {
    public static MoviesGenreActivity instance;
    /**
     * Set true in onCreate and never reset in this class.
     */
    public static boolean launched;
    static String logTag = MoviesGenreActivity.class.getSimpleName();

    ImageView backgroundImage;
    TextView titleView;
    TextView headerTitleView;
    TextView selectionTitleView;
    TextView yearView;
    ImageView ratingImage;
    TextView durationView;
    TextView descriptionView;
    TextView actorsView;
    TextView genreView;
    ImageView posterImage;
    MaterialProgressBar ratingBar;
    RelativeLayout ratingLayout;
    LinearLayout extraLayout;
    LinearLayout actorsLayout;
    LinearLayout genreLayout;
    RelativeLayout infoLayout;
    TextView dateView;
    RelativeLayout loadingLayout;
    Timer clockTimer;
    TimerTask clockTask;
    public static String pendingSection;
    static String genreTitle;
    /**
     * Read in onCreate for the title layout and by the fragment on every selection; onDestroy
     * resets it to false, so a caller must set it again before each launch that needs it.
     */
    public static boolean titleOnly;
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean created = false;
    /**
     * Last background drawable loaded by loadBackground, the only place that assigns it.
     */
    Drawable backgroundDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TV devices get activity_movies_genre, others the phone layout; each must contain every
        // id looked up below, because the lookups are not null-checked.
        if (AppUtils.isTv(this))
            setContentView(R.layout.activity_movies_genre);
        else
            setContentView(R.layout.activity_movies_phone_genre);

        instance = this;
        created = true;
        launched = true;

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        // Hidden at start; openMovie shows it for the length of its load.
        loadingLayout.setVisibility(View.GONE);

        dateView = (TextView) findViewById(R.id.date);
        backgroundImage = (ImageView) findViewById(R.id.imgBkg);
        infoLayout = (RelativeLayout) findViewById(R.id.info);
        titleView = (TextView) findViewById(R.id.title);
        headerTitleView = (TextView) findViewById(R.id.txtTitle);
        selectionTitleView = (TextView) findViewById(R.id.title_selection);
        yearView = (TextView) findViewById(R.id.year);
        ratingImage = (ImageView) findViewById(R.id.clasif);
        durationView = (TextView) findViewById(R.id.duration);
        descriptionView = (TextView) findViewById(R.id.description);
        actorsView = (TextView) findViewById(R.id.actors);
        genreView = (TextView) findViewById(R.id.genre);
        posterImage = (ImageView) findViewById(R.id.poster);
        ratingBar = (MaterialProgressBar) findViewById(R.id.rating);
        ratingLayout = (RelativeLayout) findViewById(R.id.rlay_rating);
        extraLayout = (LinearLayout) findViewById(R.id.extra);
        actorsLayout = (LinearLayout) findViewById(R.id.lin_actors);
        genreLayout = (LinearLayout) findViewById(R.id.lin_genre);

        // genreTitle is read only here, so setGenreTitle must run before the activity starts. In
        // titleOnly mode the header holds the genre and the detail title and poster are removed;
        // otherwise the header is blank and the title view carries the genre.
        if (titleOnly) {
            headerTitleView.setText(genreTitle);
            titleView.setText("");
            titleView.setVisibility(View.GONE);
            posterImage.setVisibility(View.GONE);
        }
        else {
            headerTitleView.setText("");
            titleView.setText(genreTitle);
        }
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
        created = false;
        // A later launch gets the normal title layout unless the caller sets titleOnly again.
        titleOnly = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        // Set at once because the first tick only comes after the refresh interval.
        dateView.setText(ActivityUtils.getCurrentTime());
        startClock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopClock();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void setSelectionTitle(String aTitle) {
        selectionTitleView.setText(aTitle);
    }

    private void stopClock() {
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer.purge();
            clockTimer = null;
        }
    }

    private void startClock() {
        stopClock();
        clockTimer = new Timer();
        clockTask = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            dateView.setText(ActivityUtils.getCurrentTime());
                            // After stopClock clockTimer is null, so a tick landing after onPause
                            // does not restart the clock; otherwise startClock cancels the spent
                            // timer and schedules the next one-shot tick.
                            if (clockTimer != null)
                                startClock();
                        } catch (Exception ex) {
                            Log.d(MoviesGenreActivity.logTag, "Error: startTimer >> " + ex.getMessage());
                        }
                    }
                });
            }
        };
        // One-shot delay of refresh seconds times 1000 ms, e.g. 60 seconds gives 60000.
        clockTimer.schedule(clockTask, AppUtils.getRefreshSeconds() * 1000);
    }

    private void hideSystemUi() {
        // IMMERSIVE keeps the bars hidden until the user swipes from an edge, and the LAYOUT flags
        // let content draw where the bars were, so it does not jump when they reappear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public static void setMovies(MediaItem[] aMovies) {
        // Writes straight into the fragment's static array, so it must be called before
        // MoviesGenreFragment.onCreate builds its labels.
        MoviesGenreFragment.movies = aMovies;
    }

    public static void setGenreTitle(String aString) {
        genreTitle = aString;
    }

    public void openMovie(MediaItem aMovie) {
        // aMovie must be non-null; its title is captured as final for the second-stage callback.
        final String lTitle = aMovie.getTitle();

        showLoading();

        // The query copies content type, id and both tokens from the chosen item, so the loader
        // fetches that item's content.
        MovieQuery lQuery = new MovieQuery();
        lQuery.setContentType(aMovie.getContentType());
        lQuery.setIdContent(aMovie.getIdContent());
        lQuery.setToken2(aMovie.getToken2());
        lQuery.setToken3(aMovie.getToken3());

        MovieQueryTask lTask = new MovieQueryTask();
        lTask.setQuery(lQuery);

        MovieLoaderTask lLoader = new MovieLoaderTask(new MovieLoaderTask.ResultListener() {
            @Override
            public void onLoaded(MediaItem[] aMovies) {
                // The second stage passes the fetched items to ContentLoaderTask with
                // ContentKindType.MAIN and true; success opens the list under the captured title.
                // An error in either stage only hides the overlay.
                new ContentLoaderTask(new ContentLoaderTask.ContentListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The success object is cast to List<MediaItem> unchecked, so
                        // ContentLoaderTask must deliver that type.
                        openContentList((List<MediaItem>) object, lTitle);
                        hideLoading();
                    }

                    @Override
                    public void onError(String aCaller) {
                        hideLoading();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ContentKind.ContentKindType.MAIN, aMovies, true);
            }

            @Override
            public void onError(String aCaller) {
                hideLoading();
            }
        }, MoviesGenreActivity.instance);
        lLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lTask);
    }

    public void openContentList(List<MediaItem> aList, String aTitle) {
        // Items and title travel through static setters on DefaultContentFragment and
        // DefaultContentActivity, so both are set before the activity starts.
        DefaultContentFragment.setItems(aList);
        DefaultContentActivity.setPendingTitle(aTitle);
        startActivity(new Intent(this, DefaultContentActivity.class));
    }

    public void loadBackground(String aUrl) {
        // Null or blank URLs, e.g. "   ", are skipped and the current background stays.
        if (aUrl != null && aUrl.trim().length() > 0) {
            // Glide loads into a throwaway ImageView and only the listener shows the result.
            // Height is screen height minus 80 dp in pixels, e.g. 1080 px at density 1.5 gives
            // 1080 - 120 = 960. On failure only the message is logged and the old background
            // stays.
            Glide.with(instance).load(aUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (e != null) Log.d(logTag, e.getMessage());
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    backgroundDrawable = resource;
                    backgroundImage.setImageDrawable(resource);
                    return false;
                }
            }).override(ActivityUtils.getScreenWidth(instance), ActivityUtils.getScreenHeight(instance) -
                               (int) FormatUtils.dpToPx(80.0F, instance)).into(new ImageView(instance));
        }
    }
}
