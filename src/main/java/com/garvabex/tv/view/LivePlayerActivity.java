/*
 * Plays one live stream full screen with no on-screen controls, from a URL and type stored
 * statically by setSource before the activity starts. onCreate sets up the views, a Handler and a
 * data source factory, then calls initPlayer. initPlayer builds a player and attaches a listener
 * that shows or hides the loading overlay by playback state and error. It then hands the player a
 * media source chosen by stream type. onStop releases the player and onRestart builds a fresh one
 * from the same static URL, so each return to the screen starts a new player.
 */
package com.garvabex.tv.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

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

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivePlayerActivity extends Activity{

    String tag = "LivePlayerActivity";

    /**
     * True only between onResume and onPause; onDestroy also clears it. Being static, it reflects
     * whichever instance ran those callbacks last.
     */
    public static boolean resumed = false;

    /**
     * Set to the newest instance in onCreate and not cleared by any method here.
     */
    public static LivePlayerActivity instance;

    SimpleExoPlayerView playerView;
    t player;
    /**
     * Static, so the values outlive any one instance and are shared by all of them; initPlayer
     * reads them each time it runs.
     */
    static String streamUrl;
    static String streamType;

    /**
     * One meter shared by every instance, passed to the track selection factory and to each data
     * source factory built here.
     */
    static final k bandwidthMeter = new k();

    f.a_2 dataSourceFactory;
    e trackSelector;

    /**
     * Created in onCreate and passed to every media source that buildMediaSource creates.
     */
    Handler handler;
    MediaEventListener eventLogger;

    static boolean playing;

    RelativeLayout loadingLayout;
    MaterialProgressBar progressBar;

    /**
     * Only read when initPlayer runs, from onCreate and again from onRestart. A call made after
     * onCreate takes effect only when the activity next comes back or is created.
     */
    public static void setSource(String url,String type){
        streamUrl = url;
        streamType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);

        // Keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        instance = this;
        playing = false;

        loadingLayout = findViewById(R.id.view_player_loading);
        progressBar = findViewById(R.id.progressBar);

        handler = new Handler();

        // Must be set before initPlayer runs, because buildMediaSource passes this factory to the
        // media sources it builds.
        dataSourceFactory = buildDataSourceFactory(bandwidthMeter);

        playerView = findViewById(R.id.video_view);
        // With the controller off, the overlay views are driven only by the player listener set up
        // in initPlayer.
        playerView.setUseController(false);

        initPlayer();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        resumed = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the screen comes back full screen after the user leaves it.
        hideSystemUi();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released here, and built again by onRestart when the screen comes back.
        releasePlayer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initPlayer();
    }

    /**
     * Builds a new player and track selector on each call; onRestart relies on this after onStop
     * has released the previous player. The listener is attached before the media source is handed
     * to the player, so the overlay follows the state changes from the start.
     */
    void initPlayer() {

        d_2 renderersFactory = new d_2(this, null, 1);

        com.google.android.exoplayer2.i.a_2.a_3 trackSelectionFactory =
                new com.google.android.exoplayer2.i.a_2.a_3(bandwidthMeter);
        trackSelector = new com.google.android.exoplayer2.i.c(trackSelectionFactory);

        player = g_2.a(renderersFactory, trackSelector);
        player.a(new f_2.a_2() {
            @Override
            public void a(q trackGroups, g trackSelections) {

            }

            @Override
            public void a(boolean isLoading) {

            }

            @Override
            public void a(boolean playWhenReady, int playbackState) {

                // Going by the labels logged, buffering shows the overlay and the spinner, idle
                // and ended show the overlay without the spinner, and ready hides the overlay. Any
                // other code is only logged.
                switch (playbackState) {
                    case 2:
                        Log.d(tag, "Exoplayer >> STATE_BUFFERING");
                        progressBar.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        Log.d(tag, "Exoplayer >> STATE_IDLE");
                        progressBar.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        Log.d(tag, "Exoplayer >> STATE_READY");
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        Log.d(tag, "Exoplayer >> STATE_ENDED");
                        progressBar.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        Log.d(tag, "Exoplayer >> DEFAULT");
                        break;
                }

            }

            @Override
            public void a() {

            }

            @Override
            public void a(u timeline, Object manifest) {

            }

            @Override
            public void a(o playbackParameters) {
            }

            @Override
            public void a(e_2 error) {
                // Any playback error leaves the overlay up without the spinner; the error type is
                // only logged, and nothing here retries playback.
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);

                switch (error.a){
                    case 0:
                        Log.d(tag, "Exoplayer >> Error >> TYPE_SOURCE");
                        break;
                    case 2:
                        Log.d(tag, "Exoplayer >> Error >> TYPE_UNEXPECTED");
                        break;
                    case 1:
                        Log.d(tag, "Exoplayer >> Error >> TYPE_RENDERER");
                        break;
                    default:
                        Log.d(tag, "Exoplayer >> Error >> DEFAULT");
                        break;
                }

            }
        });

        playerView.setPlayer(player);
        player.a(true);

        // Always called with an empty subtitle string, so the branch without subtitles is taken.
        h mediaSource = buildMediaSource(streamUrl, "", streamType);

        // A null source, from a stream type that matches none of the four cases, leaves the player
        // built but never given media, so the overlay stays as the listener last set it.
        if (mediaSource != null && player != null) {
            player.a(mediaSource, false,false);
        }

    }

    /**
     * Builds one source when subtitles is blank after trimming, and otherwise delegates to
     * buildMediaSourceWithSubtitles. That method calls back here with an empty string, so the
     * recursion stops after one level. ActivityUtils matches the type string without regard to
     * case into a code; codes 0 to 3 each choose a different source class, and any other code
     * leaves the result null.
     */
    h buildMediaSource(String link, String subtitles, String type) {

        h mediaSource = null;

        if(subtitles.trim().length() == 0){

            Uri uri = Uri.parse(streamUrl);

            switch (ActivityUtils.getStreamTypeIgnoreCase(type)){
                case 0:
                    // Cases 0 and 1 take a newly built data source factory as well as one wrapped
                    // around the shared dataSourceFactory; cases 2 and 3 use only the shared one.
                    mediaSource = new com.google.android.exoplayer2.g.b.c(uri,
                            buildDataSourceFactory(bandwidthMeter),
                            new com.google.android.exoplayer2.g.b.f.a_2(dataSourceFactory), handler,eventLogger);
                    break;

                case 1:
                    mediaSource = new com.google.android.exoplayer2.g.d.d(uri,
                            buildDataSourceFactory(bandwidthMeter),
                            new com.google.android.exoplayer2.g.d.a_2.a_3(dataSourceFactory), handler,eventLogger);
                break;
                case 2:
                    mediaSource = new com.google.android.exoplayer2.g.c.h(uri, dataSourceFactory,handler,eventLogger);

                    break;
                case 3:
                    mediaSource = new com.google.android.exoplayer2.g.f(uri,
                            dataSourceFactory, new c_2(),
                            handler, eventLogger);

                    break;
            }

        }else{

            mediaSource = buildMediaSourceWithSubtitles(link,subtitles,type);

        }

        return mediaSource;

    }

    /**
     * Builds the video source through buildMediaSource with no subtitles, then a text source for
     * the subtitle URL, and returns both wrapped together. The subtitle format comes from the file
     * extension: "srt" gives the SubRip MIME type and "vtt" the WebVTT one, each tagged with
     * language "es". Any other extension leaves textFormat null.
     */
    h buildMediaSourceWithSubtitles(String link, String url, String type) {

        String subtitleUrl = url;
        Uri subtitleUri = Uri.parse(subtitleUrl);
        h mediaSource = buildMediaSource(link, "", type);

        String extension = AppUtils.getFileExtension(subtitleUrl);
        j_2 textFormat = null;

        if(extension.equals("srt")){

            textFormat = j_2.a(null, "application/x-subrip",
                    null, -1, -1, "es", null);
        }else if(extension.equals("vtt")){
            textFormat = j_2.a(null, "text/vtt", null,
                    -1, -1, "es", null);
        }


        com.google.android.exoplayer2.g.o textSource = new com.google.android.exoplayer2.g.o(subtitleUri,
                dataSourceFactory, textFormat, -9223372036854775807L);

        return new j(mediaSource, textSource);

    }

    /**
     * Nulling the fields makes a second call do nothing, since the player check fails until
     * initPlayer builds a new one.
     */
    private void releasePlayer() {
        if (player != null) {

            player.d();
            player = null;
            trackSelector = null;
            eventLogger = null;

        }
    }

    /**
     * Each call builds a new factory around a new HTTP factory; buildMediaSource calls this again
     * for stream types 0 and 1, besides using the one made in onCreate.
     */
    public f.a_2 buildDataSourceFactory(k bandwidthMeter) {

        return new m(this,bandwidthMeter,buildHttpDataSourceFactory(bandwidthMeter));

    }

    AppDataSourceFactory buildHttpDataSourceFactory(k bandwidthMeter) {
        // The user agent string is derived from this context and the app name that ActivityUtils
        // reports.
        String userAgent = com.google.android.exoplayer2.k.t.a(this, ActivityUtils.getAppName(this));
        return new UserAgentDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * Sets the immersive flags together; the layout flags keep content laid out as if the bars
     * were hidden, so the video does not shift when they reappear.
     */
    private void hideSystemUi(){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | //hide navbar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | //hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE | //immersive, stay hide
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }


}
