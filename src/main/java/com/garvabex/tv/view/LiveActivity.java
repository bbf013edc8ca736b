/*
 * Plays a live channel in a small preview window that can be enlarged to full screen, and shows
 * the channel's name, poster and upcoming programmes. loadChannel requests a channel's streams off
 * the UI thread and passes the first one to play, which rebuilds the player through initPlayer and
 * feeds it a source from createMediaSource. The player's listener shows or hides the loading
 * overlay for each state and, on an error, replays the same url if the stream had reached the
 * ready state, otherwise clears lastRequestedId so the channel can be asked for again. Many fields
 * are static, so onCreate resets them and onStop releases the player. A timer started in onResume
 * and cancelled in onPause keeps the clock text current.
 */
package com.garvabex.tv.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.api.model.MediaItem;
import com.media.api.model.StreamInfo;
import com.media.api.request.StreamQuery;
import com.media.api.request.StreamQueryTask;
import com.media.api.task.StreamLoaderTask;
import com.media.api.util.FormatUtils;
import com.flix.tv.R;
import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.g.h;
import com.google.android.exoplayer2.g.j;
import com.google.android.exoplayer2.g.q;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.i.e;
import com.google.android.exoplayer2.i.g;
import com.google.android.exoplayer2.j.f;
import com.google.android.exoplayer2.j.k;
import com.google.android.exoplayer2.j.m;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.garvabex.tv.custom.UserAgentDataSourceFactory;
import com.garvabex.tv.custom.datasource.AppDataSourceFactory;
import com.garvabex.tv.listener.MediaEventListener;
import util.AppUtils;
import ui.ActivityUtils;

import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LiveActivity extends Activity {

    /**
     * Set in onCreate; the stream callbacks and other screens reach this activity through it.
     */
    public static LiveActivity liveActivity;
    String                      ACTIVITY_TAG = LiveActivity.class.getSimpleName();

    public static String        currentTitle;
    /**
     * Copy of the last played url kept for a retry after an error; currentUrl cannot serve, since
     * the error handler clears it first.
     */
    static String               retryUrl;
    static t                    player;
    MaterialProgressBar progressBar;
    TextView                    dateText;
    ImageView                   posterView;
    RelativeLayout              loadingLayout;
    TextView                    nameText;
    TextView                    programText;
    private TextView            nextProgramText;
    private TextView            nextNextProgramText;
    SimpleExoPlayerView         playerView;
    RelativeLayout              loadingOverlay;
    e trackSelector;
    f.a_2              dataSourceFactory;
    /**
     * The url now playing; play skips a url equal to it, so it is cleared on stop and on every
     * player error to let the same url start again.
     */
    static String currentUrl;
    /**
     * Format of the current stream, passed back to play when retrying.
     */
    static String streamFormat;
    Handler                     handler;
    TimerTask                   refreshTask;
    Timer                       refreshTimer;
    MediaEventListener          mediaEventListener;
    /**
     * Id of the channel last asked for; loadChannel sends no new request while it matches.
     */
    String                      lastRequestedId;

    /**
     * True while the player fills the screen; onBackPressed uses it to leave fullscreen before
     * leaving the screen.
     */
    static boolean              fullscreen;
    /**
     * Becomes true only when the player reports the ready state, and decides whether an error
     * leads to a retry.
     */
    static boolean              playerReady;
    /**
     * True between onResume and onPause, and false again after onDestroy.
     */
    public static boolean       resumed = false;

    /**
     * Static, so every player and data source factory built here, including in later instances of
     * this activity, shares this one instance.
     */
    static final k         bandwidthMeter = new k();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        // Static fields keep their values from any earlier instance, so the playback state is
        // reset before the new screen starts.
        lastRequestedId = "";
        currentUrl = null;
        retryUrl = null;
        streamFormat = null;
        playerReady = false;

        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        liveActivity = this;
        fullscreen = false;

        loadingOverlay = (RelativeLayout) findViewById(R.id.view_player_loading);
        progressBar = (MaterialProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        dateText = (TextView)findViewById(R.id.date);

        handler = new Handler();

        // The shared factory used by all media sources; cases 0 and 1 of createMediaSource also
        // build an extra one.
        dataSourceFactory = createDataSourceFactory(bandwidthMeter);

        playerView = (SimpleExoPlayerView) findViewById(R.id.video_view);
        // No on-screen playback controls are shown.
        playerView.setUseController(false);

        posterView = (ImageView) findViewById(R.id.poster);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);

        nameText = (TextView) findViewById(R.id.txtName);
        programText = (TextView) findViewById(R.id.txtProgram);
        nextProgramText = (TextView) findViewById(R.id.txtNext);
        nextNextProgramText = (TextView) findViewById(R.id.txtNext_2);
    }

    public void play(String url, String format) {

        // Nothing happens for an empty url or one equal to currentUrl, so repeated calls with the
        // same stream keep it playing undisturbed.
        if(url.length() > 0 && (currentUrl == null || !currentUrl.equals(url))){

            // initPlayer releases any earlier player first, so only one player exists at a time.
            initPlayer();

            // currentUrl must be set before createMediaSource runs, because that method parses the
            // field rather than its first argument.
            currentUrl = url;
            retryUrl = currentUrl;
            streamFormat = format;

            // Reset so that an error before the new stream is ready is not retried; with the error
            // handler this allows at most one replay each time a stream reaches ready.
            playerReady = false;
            // The empty subtitle path keeps createMediaSource on its plain branch.
            h mediaSource = createMediaSource(currentUrl, "", format);

            // An unrecognised format yields a null source, and then nothing is loaded and the
            // overlay stays as it was.
            if(mediaSource != null && player != null)
                player.a(mediaSource, false, false);
        }
    }

    public void setFullscreen(boolean enabled){

        fullscreen = enabled;

        // In fullscreen the player takes focus so key presses go to it.
        if(fullscreen){
            playerView.setFocusable(true);
            playerView.setFocusableInTouchMode(true);
            playerView.requestFocus();

            // The height is the screen height plus 50 dp converted by FormatUtils.dpToPx, so the
            // view is taller than the screen.
            playerView.getLayoutParams().height = ActivityUtils.getScreenHeight(this) + (int)FormatUtils.dpToPx(50,this);
            playerView.getLayoutParams().width = ActivityUtils.getScreenWidth(this);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            playerView.setLayoutParams(params);

            // The overlay is sized like the player and then given the very same params object, so
            // it covers the same area as the player.
            loadingOverlay.getLayoutParams().height = playerView.getLayoutParams().height;
            loadingOverlay.getLayoutParams().width = playerView.getLayoutParams().width;
            loadingOverlay.setLayoutParams(params);

        }else{
            // Leaving fullscreen hands focus back to the channel list, so
            // LiveFragment.liveFragment must already exist.
            playerView.setFocusable(false);
            playerView.setFocusableInTouchMode(false);
            LiveFragment.liveFragment.requestViewFocus();

            // 300 by 169 dp is close to 16:9, since 300 × 9 / 16 = 168.75.
            playerView.getLayoutParams().height = (int)FormatUtils.dpToPx(169,this);
            playerView.getLayoutParams().width = (int)FormatUtils.dpToPx(300,this);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            // Top and right margins of 20 dp keep the small window away from those edges.
            params.setMargins(0, (int)FormatUtils.dpToPx(20,this), (int)FormatUtils.dpToPx(20,this), 0);
            playerView.setLayoutParams(params);

            loadingOverlay.getLayoutParams().height = playerView.getLayoutParams().height;
            loadingOverlay.getLayoutParams().width = playerView.getLayoutParams().width;
            loadingOverlay.setLayoutParams(params);
        }
    }

    @Override
    public void onBackPressed() {

        // The first back press in fullscreen only shrinks the player; the next one leaves the
        // screen.
        if(fullscreen)
            setFullscreen(false);
        else
            super.onBackPressed();

    }

    /*************************************/
    /**         Activity Methods        **/
    /*************************************/
    @Override
    protected void onDestroy() {
        resumed = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so the system bars are hidden whenever the screen comes back.
        hideSystemUi();

        resumed = true;

        // The clock is set at once rather than waiting for the first timer tick.
        dateText.setText(ActivityUtils.getCurrentTime());

        scheduleRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;

        // Stops the clock updates while the screen is not in front; onResume starts them again.
        cancelRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released here, and the channel and url are forgotten, so choosing the
        // same channel again asks for it and plays it.
        releasePlayer();
        currentUrl = null;
        lastRequestedId = "";
    }

    /*************************************/
    /**               Timers            **/
    /*************************************/
    private void cancelRefreshTimer() {
        // A cancelled Timer cannot schedule again, so scheduleRefresh always creates a new one
        // after this; purge drops the cancelled task from its queue.
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer.purge();
        }
    }

    /**
     * Each tick updates the date on the UI thread and then schedules the next tick on a new Timer,
     * cancelling the spent one. A refresh of 60 seconds gives a 60000 ms delay.
     */
    private void scheduleRefresh()
    {
        // Cancelling first keeps a single pending tick even when scheduleRefresh is called from
        // onResume while a tick is already waiting.
        cancelRefreshTimer();
        refreshTimer = new Timer();

        refreshTask = new TimerTask()
        {
            public void run()
            {
                // The timer runs on its own thread, so the text update and the rescheduling are
                // posted to the UI thread.
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            dateText.setText(ActivityUtils.getCurrentTime());

                            scheduleRefresh();
                        }
                        catch (Exception e) { Log.d(ACTIVITY_TAG, "Error: startTimer >> " + e.getMessage()); }
                    }
                });
            }
        };

        refreshTimer.schedule(refreshTask, AppUtils.getRefreshSeconds() * 1000);
    }

    /*************************************/
    /**             Player              **/
    /*************************************/
    void initPlayer() {
        // Releasing first means a second call never leaves an earlier player running.
        releasePlayer();

        d_2 renderersFactory = new d_2(this, null, 1);
        com.google.android.exoplayer2.i.a_2.a_3 factory = new com.google.android.exoplayer2.i.a_2.a_3(bandwidthMeter);

        trackSelector = new com.google.android.exoplayer2.i.c(factory);

        // Kept in the static field player so releasePlayer and play can reach it.
        player = g_2.a(renderersFactory, trackSelector);

        player.a(new f_2.a_2() {
            @Override
            public void a(u timeline, Object manifest) {
            }

            @Override
            public void a(q trackGroups, g trackSelections) {
            }

            @Override
            public void a(boolean isLoading) {
            }

            @Override
            public void a(boolean playWhenReady, int playbackState) {

                // The numbers are the state codes named in the log lines: 2 (buffering) shows
                // spinner and overlay, 4 (ended) and 1 (idle) keep only the overlay, and 3 (ready)
                // removes the overlay and leaves the spinner as it was.
                switch(playbackState){
                    case 2:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> STATE_BUFFERING");
                        progressBar.setVisibility(View.VISIBLE);
                        loadingOverlay.setVisibility(View.VISIBLE);
                        break;

                    case 4:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> STATE_ENDED");
                        progressBar.setVisibility(View.GONE);
                        loadingOverlay.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> STATE_IDLE");
                        progressBar.setVisibility(View.GONE);
                        loadingOverlay.setVisibility(View.VISIBLE);
                        // Idle also resets playerReady, so an error after it is not retried.
                        playerReady = false;
                        break;

                    case 3:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> STATE_READY");
                        loadingOverlay.setVisibility(View.GONE);
                        // Only here does playerReady become true, which enables one replay on a
                        // later error.
                        playerReady = true;
                        break;

                    default:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> DEFAULT");
                        break;
                }

            }

            @Override
            public void a() {
            }

            @Override
            public void a(o playbackParameters) {
            }

            // Gestiona los errores del player
            @Override
            public void a(e_2 error) {
                // On any error the spinner goes and the overlay covers the player.
                progressBar.setVisibility(View.GONE);
                loadingOverlay.setVisibility(View.VISIBLE);

                // The error's type code only picks the log line; every type is handled the same
                // way afterwards.
                switch(error.a){
                    case 0:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> Error >> TYPE_SOURCE");
                        break;

                    case 1:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> Error >> TYPE_RENDERER");
                        break;

                    case 2:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> Error >> TYPE_UNEXPECTED");
                        break;

                    default:
                        Log.d(ACTIVITY_TAG, "Exoplayer >> Error >> DEFAULT");
                        break;
                }

                // Cleared so the play call below, or a later one with the same url, is not skipped
                // as already playing.
                currentUrl = null;

                //Reintentamos cargar si el player ya habia inicializado
                if(playerReady && retryUrl != null){
                    // play sets playerReady back to false, so if the replayed stream fails before
                    // ready the next error takes the other branch. E.g. ready, error, replay,
                    // error again: retryUrl becomes null and lastRequestedId becomes "".
                    play(retryUrl, streamFormat);
                } else {

                    // Gives up: no url is kept for another retry.
                    retryUrl = null;

                    playerReady = false;
                    // Lets loadChannel ask for this channel again.
                    lastRequestedId = "";
                }
            }
        });

        playerView.setPlayer(player);
        player.a(true);
    }

    h createMediaSource(String rurlmedia, String subtitlePath, String rformatlive) {

        h mediaSource;

        // A blank or whitespace-only subtitle path selects the plain source; any other path goes
        // through createMediaSourceWithSubtitles.
        if(subtitlePath.trim().length() == 0) {

            // Parses currentUrl, not rurlmedia, so callers must set currentUrl first, as play
            // does.
            Uri contentUri = Uri.parse(currentUrl);

            // ActivityUtils.getStreamTypeIgnoreCase maps the format text to a number; 0 to 3 each
            // build a different source and any other result gives null.
            switch (ActivityUtils.getStreamTypeIgnoreCase(rformatlive)) {

                case 0:
                    // Cases 0 and 1 take a newly built data source factory plus one wrapping the
                    // shared dataSourceFactory; cases 2 and 3 use the shared factory only. All
                    // four report to handler and mediaEventListener.
                    mediaSource = new com.google.android.exoplayer2.g.b.c(contentUri, createDataSourceFactory(bandwidthMeter),
                            new com.google.android.exoplayer2.g.b.f.a_2(dataSourceFactory), handler, mediaEventListener);
                    break;

                case 1:
                    mediaSource = new com.google.android.exoplayer2.g.d.d(contentUri, createDataSourceFactory(bandwidthMeter),
                            new com.google.android.exoplayer2.g.d.a_2.a_3(dataSourceFactory), handler, mediaEventListener);
                    break;

                case 2:
                    mediaSource = new com.google.android.exoplayer2.g.c.h(contentUri, dataSourceFactory, handler, mediaEventListener);
                    break;

                case 3:
                    mediaSource = new com.google.android.exoplayer2.g.f(contentUri, dataSourceFactory, new c_2(), handler, mediaEventListener);
                    break;

                default:
                    mediaSource = null;
                    break;
            }

        }else{
            mediaSource = createMediaSourceWithSubtitles(rurlmedia, subtitlePath, rformatlive);
        }

        return mediaSource;
    }

    // Combina el media con los subtitulos
    h createMediaSourceWithSubtitles(String rurlmedia, String subtitlePath, String rformatlive) {

        Uri contentUri = Uri.parse(subtitlePath);
        // The base source is built with an empty subtitle path, so the two methods recurse only
        // one level.
        h baseMediaSource = createMediaSource(rurlmedia, "", rformatlive);

        // The extension is compared with equals, so only exactly "srt" or "vtt" gets a subtitle
        // format; "SRT" or any other value leaves it null.
        String subtitleExtension = AppUtils.getFileExtension(subtitlePath);

        j_2 subtitleFormat = null;

        if(subtitleExtension.equals("srt")) {
            subtitleFormat = j_2.a(null, "application/x-subrip", null , -1, -1, "es", null);
        } else
        if(subtitleExtension.equals("vtt")) {
            subtitleFormat = j_2.a(null, "text/vtt", null , -1, -1, "es", null);
        }

        // The subtitle file is loaded through the shared dataSourceFactory.
        com.google.android.exoplayer2.g.o subtitleSource = new com.google.android.exoplayer2.g.o(contentUri, dataSourceFactory, subtitleFormat, -9223372036854775807L);

        return new j(baseMediaSource, subtitleSource);
    }

    private void releasePlayer() {
        // Once player is null, repeated calls do nothing; the fields are cleared so the next
        // initPlayer starts fresh.
        if(player != null){
            player.d();
            player = null;
            trackSelector = null;
            mediaEventListener = null;
        }
    }

    public f.a_2 createDataSourceFactory(k bandwidthMeter){
        // Wraps the HTTP factory from createHttpDataSourceFactory together with this activity and
        // the given bandwidthMeter.
        return new m(this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }

    AppDataSourceFactory createHttpDataSourceFactory(k bandwidthMeter) {
        // The user agent string is derived from the app name and handed to
        // UserAgentDataSourceFactory.
        String userAgent = com.google.android.exoplayer2.k.t.a(this, ActivityUtils.getAppName(this));
        AppDataSourceFactory dataSourceFactory = new UserAgentDataSourceFactory(userAgent, bandwidthMeter);

        return dataSourceFactory;
    }

    /*************************************/
    /**          Live Logic             **/
    /*************************************/
    public void showLoading(){
        // Called when a channel request starts, before any stream is known.
        progressBar.setVisibility(View.VISIBLE);
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    public void hideLoading(){
        // Only the spinner goes; the overlay stays, so the player area remains covered until a
        // stream reaches the ready state.
        progressBar.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.VISIBLE);
    }


    /*************************************/
    /**         Helper Methods          **/
    /*************************************/
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Hides the navigation and status bars and lays content out as if they were absent, so the
        // layout does not shift when they reappear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }


    //LIVE

    public void loadChannel(String contentId, String contentType){

        // A repeat of the last requested id sends no request and only leaves fullscreen.
        if(!lastRequestedId.equals(contentId)){
            // lastRequestedId is updated before the request is sent, and cleared when it fails.
            lastRequestedId = contentId;

            LiveActivity.liveActivity.showLoading();

            // The query carries the channel id and type and is executed on AsyncTask's thread
            // pool, so several requests may be in flight and their callbacks reach the screen
            // through the static liveActivity.
            StreamQuery meta = new StreamQuery();
            meta.setContentId(contentId);
            meta.setContentType(contentType);

            StreamQueryTask request = new StreamQueryTask();
            request.setQuery(meta);

            new StreamLoaderTask(new StreamLoaderTask.StreamListener() {
                @Override
                public void onStreamsLoaded(StreamInfo[] medias) {

                    // Only the first stream is played. A null or empty result leaves the loading
                    // overlay showing; one that arrives after the screen is destroyed plays nothing.
                    if(medias != null && medias.length > 0 && !LiveActivity.liveActivity.isDestroyed()){
                        LiveActivity.liveActivity.play(medias[0].getRurlmedia(), medias[0].getRformatlive());
                    }

                }

                @Override
                public void onError(String errorCode) {
                    Log.d(ACTIVITY_TAG,"Error: " + errorCode);

                    // Clearing the id lets the same channel be requested again; the spinner is
                    // then hidden and the player drops back to the small window.
                    lastRequestedId = "";
                    LiveActivity.liveActivity.hideLoading();
                    LiveActivity.liveActivity.setFullscreen(false);
                }

            }, LiveActivity.liveActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }else{
            LiveActivity.liveActivity.setFullscreen(false);
        }
    }

    public void showChannelInfo(MediaItem mediaItem){

        // The loading layout stays up until the poster request finishes, whether it succeeds or
        // fails.
        loadingLayout.setVisibility(View.VISIBLE);

        String imageURL = mediaItem.getHdPosterUrl();

        // The placeholder is set before loading so the previous channel's poster does not linger
        // while the new one loads.
        posterView.setImageResource(R.drawable.menu_poster);

        com.b.a.g_2.a(liveActivity)
                .a(imageURL)
                .a(new com.b.a.h.d<String, com.b.a.d.d.b.b>() {
                    @Override
                    public boolean a(Exception e, String model, com.b.a.h.b.j<com.b.a.d.d.b.b> target, boolean isFirstResource) {

                        // The callback that receives an exception logs it, restores the
                        // placeholder and hides the loading layout.
                        if(e != null)
                            Log.d(ACTIVITY_TAG, "Error: " + e.getMessage());

                        posterView.setImageResource(R.drawable.menu_poster);

                        loadingLayout.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean a(com.b.a.d.d.b.b resource, String model, com.b.a.h.b.j<com.b.a.d.d.b.b> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The callback that receives the loaded image hides the loading layout as
                        // well.
                        loadingLayout.setVisibility(View.GONE);
                        return false;
                    }
                })
                .a(posterView);

        nameText.setText(mediaItem.getTitle());

        try{
            // Programmes are separated by a blank line, e.g. "News\n\nFilm\n\nSport" fills the
            // current, next and following texts in that order; parts beyond the third are ignored.
            String plot = mediaItem.getPlot();
            String[] schedule = plot.split("\n\n");

            programText.setText(schedule[0]);
            nextProgramText.setText(schedule[1]);
            nextNextProgramText.setText(schedule[2]);

        }catch (Exception e){

            // Reached with fewer than three parts or a null plot; all three texts are emptied,
            // including any already set before the exception, so "News\n\nFilm" shows nothing.
            programText.setText("");
            nextProgramText.setText("");
            nextNextProgramText.setText("");

        }
    }
}
