/*
 * Shows one title's detail page, fed statically by setMovie or setMediaItem before the activity
 * starts. onCreate fills the panel from whichever item is set, then loadMovieDetail fetches the
 * full record, stores it as the current item and loads the poster. handleMenuOption either fetches
 * streams and starts VideoExampleActivity through PlayerState, or toggles the favorite flag on the
 * server and then locally. The static movie, mediaItem and contentType are shared by every
 * callback. The setters keep at most one of movie and mediaItem non-null, and onCreate needs one
 * of them set.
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
import com.media.api.request.MovieQuery;
import com.media.api.request.MovieQueryTask;
import com.media.api.request.StreamQuery;
import com.media.api.request.StreamQueryTask;
import com.media.api.model.Movie;
import com.media.api.model.MediaItem;
import com.media.api.model.StreamInfo;
import com.media.api.task.FavoriteTask;
import com.media.api.task.MovieLoaderTask;
import com.media.api.task.StreamLoaderTask;
import com.media.api.util.FormatUtils;
import util.AppUtils;
import ui.ActivityUtils;
import com.garvabex.tv.player.PlayerState;
import com.garvabex.tv.player.VideoExampleActivity;

import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class DetailActivity extends Activity {

    static String TAG = "DetailActivity";
    public static DetailActivity instance;
    /**
     * Set by setMovie or by the first detail result; wherever both slots are checked, this one
     * wins.
     */
    static MediaItem movie;
    /**
     * Used only while movie is null; cleared as soon as a detail result arrives.
     */
    static Movie mediaItem;
    /**
     * Sent with detail, stream and favorite queries; setMediaItem fixes it to "9999".
     */
    static String contentType;
    public static int resumeSeconds;
    /**
     * Last poster loaded, or the bundled fallback drawable when loading failed.
     */
    public static Drawable poster;
    static String mediaUrl;
    static String subtitleUrl;

    /**
     * True from onCreate until onDestroy; it is public so code outside the activity can read it.
     */
    public static boolean active = false;
    public static boolean loadingShown = false;

    TextView titleView;
    TextView yearView;
    ImageView classificationImage;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the layout by device class; both layouts need every view id looked up below.
        if(AppUtils.isTablet(this)) {
            setContentView(R.layout.activity_detail);
        } else {
            setContentView(R.layout.activity_detail_phone);
        }

        DetailActivity.instance = DetailActivity.this;
        active = true;
        loadingShown = false;
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        dateView = (TextView) findViewById(R.id.date);

        infoLayout = (RelativeLayout) findViewById(R.id.info);
        titleView = (TextView) findViewById(R.id.title);
        yearView = (TextView) findViewById(R.id.year);
        classificationImage = (ImageView) findViewById(R.id.clasif);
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

        // The MediaItem is preferred. Otherwise setMediaItem must have supplied a non-null Movie,
        // because its id is read right after.
        if (movie != null) {
            showMovieDetails(movie);
            // The server result replaces the stored item and loads the poster, but the text panel
            // keeps what was filled here.
            loadMovieDetail(movie.getIdContent());
        } else {
            showMediaDetails(mediaItem);
            loadMovieDetail(mediaItem.getIdContent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
        dateView.setText(ActivityUtils.getCurrentTime());
        startClock();
        // Runs on every resume, after any onActivityResult, so the menu fragment reflects a
        // bookmark just copied from the player.
        DetailFragmentLabel.detailFragment.refreshItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopClock();
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
        active = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one play uses, so a return from VideoExampleActivity copies
        // PlayerState.bookmarkPosition into the current item.
        if (requestCode == 1) {

            if (movie != null) {
                movie.setBookmarkPosition(PlayerState.bookmarkPosition);
            } else {
                mediaItem.setBookmarkPosition(PlayerState.bookmarkPosition);
            }
        }
    }

    public static void setMovie(MediaItem m) {
        // Clears the other slot so only the movie branch is taken; m has to be non-null, since its
        // type is read here.
        mediaItem = null;
        movie = m;
        contentType = m.getContentType();
    }

    public static void setMediaItem(Movie m) {
        movie = null;
        mediaItem = m;
        // Movie items always use the fixed type "9999" in their queries.
        contentType = "9999";
    }

    /**
     * Fetches the full record with the current contentType on the thread-pool executor; the
     * callbacks reach the screen through the static instance.
     */
    public static void loadMovieDetail(String id) {

        MovieQuery movieQuery = new MovieQuery();
        movieQuery.setContentType(contentType);
        movieQuery.setId(id);
        MovieQueryTask movieQueryTask = new MovieQueryTask();
        movieQueryTask.setQuery(movieQuery);

        MovieLoaderTask movieLoaderTask = new MovieLoaderTask(new MovieLoaderTask.ResultListener() {
            @Override
            public void onLoaded(MediaItem[] movies) {
                Log.d(TAG, "loadMovieDetail");

                // The first result replaces the current item as a MediaItem and clears mediaItem,
                // so later calls take the movie branch. An empty result, or one that arrives after
                // the screen is destroyed, keeps the current item and leaves the loading layout as
                // it is.
                if (movies.length > 0 && !instance.isDestroyed()) {
                    movie = movies[0];
                    mediaItem = null;
                    instance.loadPoster();
                    instance.hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "Error: " + error);
                // An error hides the loading layout but keeps the current item and poster.
                instance.hideLoading();
            }
        }, instance);

        movieLoaderTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                movieQueryTask);

    }

    /**
     * Loads the HD poster of whichever item is set, sized to the device's poster dimensions. The
     * result is loaded into a throwaway ImageView, and the listener copies it into posterImage and
     * the static poster field. Returning false from both callbacks lets Glide still finish its own
     * handling of that view.
     */
    public void loadPoster() {

        Glide.with(instance)
                .load(movie != null ?
                        movie.getHdPosterUrl() :
                        mediaItem.getHdPosterUrl())
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if(e != null) {
                            Log.d(TAG, "Error: " + e.getMessage());
                        }
                        // Fallback for any load error, including one reported with a null
                        // exception.
                        poster = getResources().getDrawable(R.drawable.prime_poster, instance.getTheme());
                        posterImage.setImageDrawable(poster);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                            target, boolean isFromMemoryCache, boolean isFirstResource) {
                        poster = resource;
                        posterImage.setImageDrawable(poster);
                        return false;
                    }
                })
                .override(FormatUtils.getPosterWidth(instance), FormatUtils.getPosterHeight(instance))
                .into(new ImageView(instance));
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the panel from a MediaItem and makes its sections visible; a null item leaves the
     * panel untouched.
     */
    public void showMovieDetails(MediaItem movie) {

        if (movie != null) {
            infoLayout.setVisibility(View.VISIBLE);
            ratingLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
            actorsLayout.setVisibility(View.VISIBLE);
            genreLayout.setVisibility(View.VISIBLE);
            titleView.setText(movie.getTitle());

            yearView.setText(FormatUtils.formatDate(movie.getReleaseDate()));
            int ratingImage = ActivityUtils.getRatingDrawable(movie.getRated());
            // Only a positive id is used, so an unknown rating keeps the previous image.
            if (ratingImage > 0) {
                classificationImage.setImageDrawable(getResources().getDrawable(ratingImage, getTheme()));
            }
            durationView.setText(FormatUtils.formatDuration(movie.getLenght()));
            descriptionView.setText(movie.getPlot());
            actorsView.setText(movie.getActors());
            genreView.setText(movie.getGenre());

            try {
                double rating = Double.valueOf(movie.getStarRating());

                // Values of 10 or less are scaled by ten: 8 becomes 80, while 90 stays 90.
                if (rating <= 10) {
                    rating = rating * 10;
                }

                ratingBar.setProgress((int) rating);

            } catch (Exception ex) {
                ratingBar.setProgress(0);
            }
        }

    }

    /**
     * Movie counterpart of showMovieDetails; the two must stay in step, since onCreate picks one
     * by which static slot is set.
     */
    public void showMediaDetails(Movie movie) {

        if (movie != null) {
            infoLayout.setVisibility(View.VISIBLE);
            ratingLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
            actorsLayout.setVisibility(View.VISIBLE);
            genreLayout.setVisibility(View.VISIBLE);
            titleView.setText(movie.getTitle());

            yearView.setText(FormatUtils.formatDate(movie.getReleaseDate()));
            int ratingImage = ActivityUtils.getRatingDrawable(movie.getRated());
            if (ratingImage > 0) {
                classificationImage.setImageDrawable(getResources().getDrawable(ratingImage, getTheme()));
            }
            durationView.setText(FormatUtils.formatDuration(movie.getLenght()));
            descriptionView.setText(movie.getPlot());
            actorsView.setText(movie.getActors());
            genreView.setText(movie.getGenre());

            try {
                double rating = Double.valueOf(movie.getStarRating());

                // Same scaling as above: 6.5 becomes 65, and a non-numeric value drops to 0 in the
                // catch.
                if (rating <= 10) {
                    rating = rating * 10;
                }

                ratingBar.setProgress((int) rating);

            } catch (Exception ex) {
                ratingBar.setProgress(0);
            }
        }
    }

    /**
     * Cancels and purges the timer but keeps the reference; the next startClock replaces it.
     */
    private void stopClock() {
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer.purge();
        }
    }

    private void startClock() {
        stopClock();
        clockTimer = new Timer();
        clockTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            dateView.setText(ActivityUtils.getCurrentTime());
                            // The schedule is one-shot. Each tick re-arms itself by calling
                            // startClock, which cancels the spent timer, until onPause cancels
                            // the newest one.
                            startClock();
                        } catch (Exception ex) {
                            // The tag is cut to at most 25 characters; "DetailActivity" has 14, so
                            // it is kept whole.
                            Log.d(TAG.substring(0, Math.min(25, TAG.length())), "Error: startTimer >> " + ex.getMessage());
                        }
                    }
                });
            }
        };

        // The delay is in milliseconds; a refresh of 60 seconds gives 60000.
        clockTimer.schedule(clockTask, AppUtils.getRefreshSeconds() * 1000);
    }

    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    /**
     * Position 0 plays and position 1 toggles the favorite; any other position does nothing. Both
     * branches use movie's id when it is set, otherwise mediaItem's.
     */
    public void handleMenuOption(int position) {

        //Play
        if (position == 0) {
            loadStreams(movie != null ? movie.getIdContent() : mediaItem.getIdContent());
        }
        //Favorite
        else if (position == 1) {
            String contentId;

            if (movie != null) {
                contentId = movie.getIdContent();
            } else {
                contentId = mediaItem.getIdContent();
            }
            toggleFavorite(contentId);
        }
    }

    /**
     * Shows the loading layout, then queries streams for contentId with the current contentType on
     * the thread-pool executor. The listener plays the first stream.
     */
    public static void loadStreams(final String contentId) {

        instance.showLoading();

        StreamQuery streamQuery = new StreamQuery();
        streamQuery.setContentId(contentId);
        streamQuery.setContentType(contentType);
        StreamQueryTask streamQueryTask = new StreamQueryTask();
        streamQueryTask.setQuery(streamQuery);

        StreamLoaderTask streamLoaderTask = new StreamLoaderTask(new StreamLoaderTask.StreamListener() {
            @Override
            public void onStreamsLoaded(StreamInfo[] streams) {

                // Only the first stream is used. The subtitle URL is kept only when it contains
                // ".srt"; otherwise it becomes the empty string. A null or empty array, or one that
                // arrives after the screen is destroyed, plays nothing, but the loading layout is
                // still hidden below.
                if (streams != null && streams.length > 0 && !instance.isDestroyed()) {

                    mediaUrl = streams[0].getRurlmedia();
                    String subUrl = streams[0].getRurlmediasubt();

                    if (subUrl.contains(".srt")) {
                        subtitleUrl = subUrl;
                    } else {
                        subtitleUrl = "";
                    }

                    // contentId is the value captured by the call, so the id played is the one
                    // requested, while contentType is read when the result arrives.
                    instance.play(contentId, contentType);
                }

                instance.hideLoading();
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "Error: " + error);
                instance.hideLoading();
            }
        }, instance);

        streamLoaderTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                streamQueryTask);
    }

    /**
     * Writes the requested id onto the current item and passes both item slots to the player.
     * fromSection is set to false here, unlike in DefaultSectionActivity.playVideo.
     */
    public void play(String id, String type) {

        if (movie != null) {
            movie.setIdContent(id);
        } else {
            mediaItem.setIdContent(id);
        }

        PlayerState.fromSection = false;
        PlayerState.contentId = id;
        PlayerState.subtitleUrl = subtitleUrl;
        PlayerState.contentType = type;
        PlayerState.mediaUrl = mediaUrl;
        PlayerState.movie = movie;
        PlayerState.mediaItem = mediaItem;
        Intent intent = new Intent(instance, VideoExampleActivity.class);
        instance.startActivityForResult(intent, 1);
    }

    /**
     * Sends the "Fav" action for the id on the thread-pool executor; the local flag changes only
     * in onSuccess.
     */
    public void toggleFavorite(final String id) {

        MovieQuery movieQuery = new MovieQuery();
        movieQuery.setAction("Fav");
        movieQuery.setId(id);
        movieQuery.setMediaType(DetailActivity.contentType);
        MovieQueryTask movieQueryTask = new MovieQueryTask();
        movieQueryTask.setQuery(movieQuery);

        FavoriteTask favoriteTask = new FavoriteTask(new FavoriteTask.FavoriteListener() {
            @Override
            public void onSuccess(String msg) {
                String favorite;
                Log.d(TAG, msg);

                if (movie != null) {
                    favorite = movie.getFavorite();
                } else {
                    favorite = mediaItem.getFavorite();
                }

                // The flag is a string: "0" becomes "1", and any other value, such as "1", becomes
                // "0".
                if (favorite.equals("0")) {
                    if (movie != null) {
                        movie.setFavorite("1");
                    } else {
                        mediaItem.setFavorite("1");
                    }
                } else {
                    if (movie != null) {
                        movie.setFavorite("0");
                    } else {
                        mediaItem.setFavorite("0");
                    }
                }

                // Refreshes the menu fragment so it can show the new favorite state.
                DetailFragmentLabel.detailFragment.refreshItems();
            }

            @Override
            public void onError(String error) {
                // On error the local flag is left unchanged.
                Log.d(TAG, error);
            }
        }, instance);

        favoriteTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                movieQueryTask);
    }
}
