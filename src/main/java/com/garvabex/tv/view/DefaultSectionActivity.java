/*
 * Hosts the category browse screen: it binds the header, clock and detail panel views, and starts
 * the row load in DefaultSectionFragment on the first resume. It also shows details for whatever
 * item the fragment reports as focused. Playback goes through loadAndPlay, which queries stream
 * info on a background executor and checks the first stream's format string. That string decides
 * between opening LivePlayerActivity and filling PlayerState for VideoExampleActivity. The static
 * fields are shared with those callbacks and with other classes, so setInitialTitle must run
 * before onCreate, and playVideo copies currentMovie as it stands.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.api.request.StreamQuery;
import com.media.api.request.StreamQueryTask;
import com.media.api.model.MediaItem;
import com.media.api.model.StreamInfo;
import com.media.api.task.StreamLoaderTask;
import com.media.api.util.FormatUtils;
import com.flix.tv.R;
import util.AppUtils;
import ui.ActivityUtils;
import com.garvabex.tv.player.PlayerState;
import com.garvabex.tv.player.VideoExampleActivity;

import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/*
 * Sección de Categorias
 * */
public class DefaultSectionActivity extends Activity {

    String logTag = DefaultSectionActivity.class.getSimpleName();
    /**
     * Points to the most recently created activity; the fragment and the stream callbacks reach
     * the screen through it.
     */
    public static DefaultSectionActivity instance;
    /**
     * Read once in onCreate, so setInitialTitle has to be called before the activity is created.
     */
    static String initialTitle;
    /**
     * Copied into PlayerState by playVideo; nothing in this class assigns it.
     */
    public static MediaItem currentMovie;

    /**
     * Filled from the first stream in loadAndPlay and read by playLive and playVideo.
     */
    static String mediaUrl;
    /**
     * After a stream loads it holds either a URL containing ".srt" or the empty string.
     */
    static String subtitleUrl;
    /**
     * Raw format string of the first stream; playLive passes it on unchanged.
     */
    static String formats;

    /**
     * Lets onResume start the row load once per activity instance, not on every return from a
     * player screen.
     */
    boolean firstResume;
    TextView dateView;
    TextView titleView;
    TextView contentView;
    TextView positionView;
    RelativeLayout loadingLayout;
    TextView movieTitleView;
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
    Timer clockTimer;
    TimerTask clockTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the layout by device class; both layouts need every view id looked up below, or
        // the matching field stays null.
        if(AppUtils.isTablet(this)) {
            setContentView(R.layout.activity_default_section);
        } else {
            setContentView(R.layout.activity_default_section_phone);
        }

        instance = DefaultSectionActivity.this;

        dateView = (TextView) findViewById(R.id.date);
        titleView = (TextView) findViewById(R.id.txtTitle);
        contentView = (TextView) findViewById(R.id.txtContent);
        positionView = (TextView) findViewById(R.id.txtPosition);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        movieTitleView = (TextView) findViewById(R.id.title);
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

        titleView.setText(initialTitle);
        firstResume = true;
        // Starts with the loading layout hidden; loadAndPlay shows it again while streams load.
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so that coming back from another screen restores full-screen
        // mode.
        hideSystemUi();
        // Sets the time at once, because the timer's first tick only fires after one refresh
        // interval.
        dateView.setText(ActivityUtils.getCurrentTime());
        startClock();
        if(firstResume) {
            firstResume = false;
            // Needs DefaultSectionFragment.instance to be set already, which its onActivityCreated
            // does.
            DefaultSectionFragment.instance.loadRows();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the self-rearming clock so no UI update is queued while the activity is paused.
        stopClock();
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public static void setInitialTitle(String title) {
        initialTitle = title;
    }

    public void setInfoText(String title, String position) {
        contentView.setText(title);
        positionView.setText(position);
    }

    private void stopClock() {
        if (clockTimer != null) {
            clockTimer.cancel();
            // purge drops the cancelled task from the timer's queue.
            clockTimer.purge();
            clockTimer = null;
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
                            // startClock, so the clock runs until onPause cancels the timer
                            // through stopClock, which also keeps a pending tick from re-arming.
                            if (clockTimer != null)
                                startClock();
                        } catch (Exception ex) {
                            Log.d(logTag, "Error: startTimer >> " + ex.getMessage());
                        }
                    }
                });
            }
        };

        // The delay is in milliseconds, so a refresh of 30 seconds becomes 30000.
        clockTimer.schedule(clockTask, AppUtils.getRefreshSeconds() * 1000);
    }

    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // The LAYOUT flags keep content laid out behind the bars, and IMMERSIVE keeps the bars
        // hidden until the user swipes from an edge.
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
     * Shows the loading layout and runs the stream query on the thread-pool executor, so it can
     * run in parallel with other tasks. The listener then decides how to play the result.
     */
    public void loadAndPlay(final String contentId, final String contentType) {

        instance.showLoading();

        StreamQuery streamQuery = new StreamQuery();
        streamQuery.setContentId(contentId);
        streamQuery.setContentType(contentType);
        StreamQueryTask streamQueryTask = new StreamQueryTask();
        streamQueryTask.setQuery(streamQuery);

        StreamLoaderTask streamLoaderTask = new StreamLoaderTask(new StreamLoaderTask.StreamListener() {
            @Override
            public void onStreamsLoaded(StreamInfo[] streams) {

                // A null or empty result plays nothing, but the loading layout is still hidden
                // below.
                if (streams != null && streams.length > 0) {

                    mediaUrl = streams[0].getRurlmedia();
                    String subUrl = streams[0].getRurlmediasubt();

                    // Only URLs containing ".srt" count as subtitles; any other value sets
                    // subtitleUrl to the empty string.
                    if (subUrl.contains(".srt")) {
                        subtitleUrl = subUrl;
                    } else {
                        subtitleUrl = "";
                    }

                    formats = streams[0].getRformatlive();
                    // Lowercased so the match ignores case. "DASH-MPD" becomes "dash-mpd", which
                    // contains "mpd", so it goes to the live player.
                    String strFormats = formats.toLowerCase();

                    if (strFormats.contains("mpd") || strFormats.contains("ism")
                            || strFormats.contains("isml") || strFormats.contains("m3u8")) {
                        instance.playLive();
                    } else {
                        // Any other format, such as "mp4", takes the recorded-video path with the
                        // id and type given to loadAndPlay.
                        instance.playVideo(contentId, contentType);
                    }
                }

                // Runs on every success callback, whether or not playback started.
                instance.hideLoading();
            }

            @Override
            public void onError(String error) {
                Log.d(logTag, "Error: " + error);
                instance.hideLoading();
            }
        }, instance);

        streamLoaderTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                streamQueryTask);
    }

    /**
     * Starts the live player only when a media URL is present; a null or empty URL leaves the
     * screen as it is.
     */
    public void playLive() {
        if (mediaUrl != null && mediaUrl.length() > 0) {

            // The source is handed over statically, so it has to be set before the intent starts
            // the activity.
            LivePlayerActivity.setSource(mediaUrl, formats);
            Intent intent = new Intent(instance, LivePlayerActivity.class);
            instance.startActivity(intent);
        }
    }

    /**
     * Marks the playback as coming from a section and sets PlayerState.mediaItem to null, so
     * currentMovie is the only item the player gets. The activity is started for a result with
     * request code 1.
     */
    public void playVideo(String id, String type) {

        PlayerState.fromSection = true;
        PlayerState.contentId = id;
        PlayerState.subtitleUrl = subtitleUrl;
        PlayerState.contentType = type;
        PlayerState.mediaUrl = mediaUrl;
        PlayerState.movie = currentMovie;
        PlayerState.mediaItem = null;

        Intent intent = new Intent(instance, VideoExampleActivity.class);
        instance.startActivityForResult(intent, 1);
    }

    /**
     * Fills the detail panel for the focused item and makes its sections visible; a null item
     * leaves the panel unchanged.
     */
    public void showDetails(MediaItem movie) {


        if (movie != null) {
            ratingLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
            actorsLayout.setVisibility(View.VISIBLE);
            genreLayout.setVisibility(View.VISIBLE);
            movieTitleView.setText(movie.getTitle());

            yearView.setText(FormatUtils.formatDate(movie.getReleaseDate()));
            int ratingImage = ActivityUtils.getRatingDrawable(movie.getRated());
            // Only a positive id is used; otherwise the classification image from the previous
            // item stays in place.
            if (ratingImage > 0) {
                classificationImage.setImageDrawable(getResources().getDrawable(ratingImage, getTheme()));
            }
            durationView.setText(FormatUtils.formatDuration(movie.getLenght()));
            descriptionView.setText(movie.getPlot());
            actorsView.setText(movie.getActors());
            genreView.setText(movie.getGenre());

            try {
                // Values of 10 or less are scaled by ten, so 7.5 becomes 75; larger values such as
                // 82 are used unchanged, and the cast drops any fraction.
                double rating = Double.valueOf(movie.getStarRating());

                if (rating <= 10) {
                    rating = rating * 10;
                }

                ratingBar.setProgress((int) rating);

            } catch (Exception ex) {
                // Any parse failure, including a null or non-numeric rating, empties the bar.
                ratingBar.setProgress(0);
            }
        }


    }
}
