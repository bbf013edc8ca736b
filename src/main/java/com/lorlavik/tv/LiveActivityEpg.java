/*
 * Plays live TV in a PlayerView next to a program guide (the EPG view) and switches between a
 * windowed player with the guide and a fullscreen player with an optional info panel. Each time
 * the window gains focus, LoadEpgTask builds the channels and programs from
 * HomeActivity.currentContent on a background thread and hands them to the guide. If no channel is
 * current yet, the first channel is then shown and loaded. Choosing a program on another channel
 * runs showChannel, then loadContent, whose ContentTask result reaches playStream, which builds a
 * new player for each new stream URL. Player, current channel, current program, fullscreen and
 * instance are static, so the nested static classes and the tasks reach the live activity through
 * instance. onStop drops the player and onStart rebuilds it from currentUrl and currentFormat.
 */
package com.lorlavik.tv;

import a3.b1_2;
import a3.k1_2;
import a3.l;
import a3.n_2;
import a3.o0_2;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ContentTask;
import app.api.EpgLoadTask;
import app.tv.ui.EpgClockTask;
import app.tv.ui.EpgPlayerListener;
import app.tv.ui.EpgRefreshTask;

import com.flix.tv.R;
import com.lorlavik.tv.epg.EPG;
import com.lorlavik.tv.fragment.LiveFragmentLabelEpg;
import com.lorlavik.tv.fragment.LiveTvFavoriteFragmentLabel;
import com.lorlavik.tv.model.CardModel;
import com.sellanix.taskmodule.model.ChildItem;
import com.sellanix.taskmodule.model.Content;
import com.sellanix.taskmodule.model.ContentDTO;
import com.sellanix.taskmodule.model.ContentModel;
import com.sellanix.taskmodule.model.Item;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import d4.z_2;

import data.EpgDataImpl;

import domain.EpgChannel;
import domain.EpgProgram;

import e1.e_2;

import f3.k_2;

import guide.EpgClickListener;
import guide.EpgData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

import buffer.BufferSettings;

import ui.ActivityUtils;

import v4.c_2;

import x4.m_2;
import x4.o_2;
import x4.q_2;

import y4.b0_2;

public class LiveActivityEpg extends CommonActivity {

    /**
     * Static, so it outlives this instance; null whenever no stream has been built, and playStream
     * replaces it rather than reusing it.
     */
    public static k1_2 player;
    public c_2 trackSelector;
    public static long startTime;
    public static String currentFormat;
    public static String playingUrl;
    /**
     * Cleared each time playStream starts building a new player.
     */
    public boolean playerReady;
    /**
     * Set in onCreate; the static nested classes, callbacks and LoadEpgTask reach the running
     * activity only through this field.
     */
    public static LiveActivityEpg instance;
    public o_2 dataSourceFactory;
    public PlayerView playerView;
    public ImageView posterView;
    /**
     * One meter shared by every data source factory that createDataSourceFactory builds, including
     * the extra factories made for DASH and Smooth Streaming.
     */
    public static final m_2 bandwidthMeter = new m_2();
    public TextView playingView, timeView, channelView, ratingView, descriptionView, programTitleView, dateView;
    public TextView channelInfoView, titleFullView, subtitleFullView, descriptionFullView, programTimeView, currentTimeView, currentRatingView;
    public ImageView channelLogoView, watchingIconView, flixLogoView, flixLogoFullView, posterFullView;
    public RelativeLayout logoLayout, programInfoLayout, loadingFullLayout;
    /**
     * True while the player fills the screen; Back and key handling branch on it.
     */
    public static boolean fullscreen;
    public EPG epgView;
    /**
     * currentChannel is assigned only in showChannel, so it stays null until the first channel is
     * shown, which LoadEpgTask.onPostExecute tests to start the first channel.
     */
    public static EpgProgram currentProgram;
    public static boolean resumed;
    public static EpgChannel currentChannel;
    /**
     * Each is replaced on every showProgramDetails or showChannel call after its pending posts are
     * removed, so only the latest delayed image load is still waiting.
     */
    public static Handler programHandler, posterHandler;
    public Timer refreshTimer, hideTimer;
    /**
     * currentUrl is the stream playStream last built a player for; onStart replays it, and
     * playStream ignores a repeat request for it unless restart is set.
     */
    public static String savedChannelId, savedStatus, currentUrl;
    /**
     * False from the moment a LoadEpgTask is constructed until its result arrives; DPAD_DOWN will
     * not move focus into the guide while it is false.
     */
    public static boolean hasPrograms;
    public RelativeLayout loadingLayout, loadingPosterLayout, epgLoadingLayout;
    public final String tag = "LiveActivity";
    /**
     * Counts consecutive fullscreen DPAD_RIGHT presses; any other key that reaches the guide
     * branch resets it.
     */
    public int keyRightCount = 0;
    /**
     * True while the video surface is on LAYER_TYPE_NONE; flipped on every fifth counted press.
     */
    public boolean hardwareLayer = true;
    public int retryCount;
    /**
     * Content id last passed to loadContent; reset in onCreate so any non-empty first id counts as
     * new.
     */
    public String lastContentId;
    /**
     * At most one ContentTask is kept; loadContent cancels the previous one only if it is still
     * RUNNING.
     */
    public ContentTask contentTask;
    public EpgLoadTask epgTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // layoutId is set before super.onCreate and no setContentView follows, so the views found
        // below come from the layout set up during that call.
        layoutId = R.layout.activity_live_epg;
        super.onCreate(savedInstanceState);
        // These static fields survive a previous instance; clearing them keeps onStart from
        // replaying that instance's stream.
        lastContentId = "";
        currentUrl = null;
        playingUrl = null;
        currentFormat = null;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Assigned before anything below can post work that reads instance.
        instance = this;
        // Static, so a previous instance could leave it true; the guide always opens windowed.
        fullscreen = false;
        epgLoadingLayout = findViewById(R.id.epgLoading);
        loadingLayout = findViewById(R.id.loading);
        dateView = findViewById(R.id.date);
        new Handler();
        // Built once here and reused by playStream and createMediaSource for every stream.
        dataSourceFactory = createDataSourceFactory(bandwidthMeter);
        playerView = findViewById(R.id.video_view);
        // No on-screen playback controls, so D-pad keys stay with the guide and onKeyDown.
        playerView.setUseController(false);
        posterView = findViewById(R.id.poster);
        loadingPosterLayout = findViewById(R.id.loading_poster);
        programTitleView = findViewById(R.id.txtProgram);
        ratingView = findViewById(R.id.txtRating);
        descriptionView = findViewById(R.id.txtDescription);
        playingView = findViewById(R.id.txtPlaying);
        timeView = findViewById(R.id.txtTime);
        channelView = findViewById(R.id.txtChannel);
        channelInfoView = findViewById(R.id.txtChannelInfo);
        currentRatingView = findViewById(R.id.txtCurrentRating);
        logoLayout = findViewById(R.id.rlay_logo);
        programInfoLayout = findViewById(R.id.rlay_program_info);
        posterFullView = findViewById(R.id.poster_full);
        loadingFullLayout = findViewById(R.id.loading_full);
        channelLogoView = findViewById(R.id.channel_logo);
        titleFullView = findViewById(R.id.txtTitle_full);
        subtitleFullView = findViewById(R.id.txtSubtitle_full);
        descriptionFullView = findViewById(R.id.txtDescription_full);
        programTimeView = findViewById(R.id.txtProgramTime);
        watchingIconView = findViewById(R.id.imgWatching);
        currentTimeView = findViewById(R.id.txtCurrentTime);
        flixLogoView = findViewById(R.id.flix_logo);
        flixLogoFullView = findViewById(R.id.flix_logo_full);
        epgView = findViewById(R.id.live_fragment);
        // Guide events drive channel switching; every branch compares against currentChannel, so a
        // guide event arriving before showChannel has run would find it null.
        epgView.setEPGClickListener(new EpgClickListener() {
            @Override
            public void onEPGProgramFocused(EpgProgram program) {

                // A program on another channel that is airing now becomes currentProgram, and its
                // details are refreshed if the info panel is visible or the player is fullscreen;
                // any other focused program only switches to fullscreen when the panel is not
                // shown.
                if (!program.getChannel().name.equals(currentChannel.name) && program.isCurrent()) {

                    currentProgram = program;

                    if (!isProgramInfoHidden() || fullscreen)
                        showProgramDetails(program.title, program.subtitle, program.description, program.imageUrl, program.time);
                } else if (!programInfoLayout.isShown())
                    setFullscreen(true);
            }

            @Override
            public void onEPGProgramSelected(EpgChannel channel, EpgProgram program, View view) {
                // Selecting any program records it, even on the current channel.
                currentProgram = program;

                // Another channel: go fullscreen, show its details and load its stream; the same
                // channel only moves the guide selection to the channel's current program.
                if (!program.getChannel().name.equals(currentChannel.name)) {
                    setFullscreen(true);
                    showChannel(channel);
                    loadContent(channel.number, "9996");
                } else
                    epgView.selectProgram(program.getCurrent(), true);
            }

            @Override
            public void onEPGChannelSelected(EpgChannel channel, View view) {
                // Selecting a channel row only switches to fullscreen; playback is unchanged.
                setFullscreen(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Three cases: fullscreen with the panel hidden returns to the windowed guide and
        // reselects the current program; fullscreen with the panel shown only hides the panel;
        // windowed restores the home section and leaves.
        if (fullscreen)
            if (isProgramInfoHidden()) {
                setFullscreen(false);
                epgView.selectProgram(currentProgram.getCurrent(), true);
            } else
                hideProgramInfo();
        else {
            HomeActivity.currentSection = HomeActivity.lastSection;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here only while the guide has focus in windowed mode; otherwise it falls
        // through to the superclass at the end.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (epgView.getFocus() && !fullscreen) {
                // Return focus to fragment
                epgView.setFocus(false);
                // The player gives up focus so the fragment's request below can take it.
                setPlayerFocusable(false);

                LiveFragmentLabelEpg.instance.getView().requestFocus();

                // The superclass receives a synthesized DPAD_LEFT down event in place of the Back
                // event.
                return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            }
        } else if (event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_UP && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN) {

            // Volume keys skip this block and reach the superclass, so volume keeps working while
            // the guide has focus.
            if (epgView != null && epgView.getFocus())
            {
                // Only fullscreen DPAD_RIGHT down events are counted; presses one to four only add
                // to the count, the fifth flips the layer and resets it, so ten presses return to
                // the first layer.
                if (fullscreen && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Five presses of right toggle the video surface between software and default layers
                    if (++keyRightCount == 5) {
                        keyRightCount = 0;

                        // Alternates the video surface between a software layer and no layer.
                        if (hardwareLayer)
                            playerView.getVideoSurfaceView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        else
                            playerView.getVideoSurfaceView().setLayerType(View.LAYER_TYPE_NONE, null);

                        hardwareLayer = !hardwareLayer;
                    }

                    // Counted presses still go to the superclass and are not passed to the guide.
                    return super.onKeyDown(keyCode, event);
                } else {
                    keyRightCount = 0;
                    // Every other key, down or up, goes to the guide's onKeyUp and is consumed
                    // below.
                    epgView.onKeyUp(keyCode, event);
                }

                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                // DPAD_DOWN with the guide unfocused hands focus to it only once the loading
                // overlay is gone and programs exist; the key is consumed either way.
                if (LiveActivityEpg.instance.epgLoadingLayout.getVisibility() == View.GONE && hasPrograms) {
                    // Pass focus to EPG
                    LiveActivityEpg.instance.setPlayerFocusable(true);
                    LiveActivityEpg.instance.epgView.setFocus(true);
                }

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the clock; a cancelled Timer cannot be scheduled again, so onResume creates a new
        // one.
        resumed = false;

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Immersive fullscreen flags are applied on every resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        resumed = true;
        dateView.setText(ActivityUtils.getCurrentTime());
        timeView.setText(ActivityUtils.getCurrentTime());
        // A fresh timer each resume, since onPause cancels the previous one.
        refreshTimer = new Timer();
        // Delay until one second past the next minute: at second 45 it is (61 − 45) × 1000 = 16000
        // ms; at second 0 it is 61000 ms.
        refreshTimer.schedule(new EpgClockTask(this), (61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000);
        e_2.h(this)
                .d("http://images.example/app/apk/flix_logo.png")
                .h(flixLogoView);
        e_2.h(this)
                .d("http://images.example/app/apk/flix_logo.png")
                .h(flixLogoFullView);
    }

    /**
     * currentUrl is null until a stream has been requested, so a first start builds nothing; after
     * onStop, restart true forces a rebuild even though the URL matches currentUrl.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The player released in onStop is built again for the stream that was playing.
        if (player == null && currentUrl != null)
            playStream(currentUrl, currentFormat, true);
    }

    /**
     * hideProgramInfo also cancels hideTimer.
     */
    @Override
    public void onStop() {
        // The player is released and nulled, so onStart and the next playStream build a new one.
        hideProgramInfo();

        // Nulling the player and trackSelector is what lets onStart see player == null and
        // rebuild.
        if (player != null) {
            player.Y(false);
            player.R();
            player = null;
            trackSelector = null;
        }

        // epgTask is only cleared in the shown code; LoadEpgTask instances are not stored here.
        if (epgTask != null) {
            epgTask.cancel(true);
            epgTask = null;
        }

        // Cleared again here as well as in onPause.
        resumed = false;

        if (epgView != null)
            epgView.cache.clear();

        // Cancels the clock timer, which is also cancelled in onPause.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }

        super.onStop();

        // Runs after super.onStop.
        ActivityUtils.redirectToLoginIfNeeded(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Every focus gain starts a new LoadEpgTask, which clears hasPrograms until it finishes.
        if (hasFocus)
            new LoadEpgTask(epgView).execute();
    }

    /**
     * Each call builds a new factory around the shared bandwidthMeter, with a user agent built
     * from the app name.
     */
    public o_2 createDataSourceFactory(m_2 bandwidthMeter) {
        String userAgent = b0_2.B(this, ActivityUtils.getAppName(this));
        return new o_2(this, bandwidthMeter, new w2.b(userAgent, bandwidthMeter));
    }

    public d4.a_2 createMediaSource(String url, String format) {
        d4.a_2 mediaSource = null;
        Uri uri = Uri.parse(currentUrl);
        // The format string picks the case: 0 DASH, 1 Smooth Streaming, 2 HLS, 3 progressive; any
        // other value leaves mediaSource null, which playStream checks before use.
        int type = ActivityUtils.getStreamTypeIgnoreCase(format);

        switch (type) {
            case 0: // DASH
                // DASH and Smooth Streaming take the shared factory for chunks plus a freshly
                // built factory for the manifest.
                mediaSource = new DashMediaSource.Factory(
                        new com.google.android.exoplayer2.source.dash.c_2.a_2(dataSourceFactory),
                        createDataSourceFactory(bandwidthMeter)
                ).a(uri);
                break;
            case 1: // Smooth Streaming
                mediaSource = new SsMediaSource.Factory(
                        new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(dataSourceFactory),
                        createDataSourceFactory(bandwidthMeter)
                ).a(uri);
                break;
            case 2: // HLS
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).a(uri);
                break;
            // Progressive media is wrapped in a media item whose configuration decides the DRM
            // handling below.
            case 3: { // Progressive
                g3.f extractorsFactory = new g3.f();
                Object lock = new Object();
                q_2 loadErrorPolicy = new q_2();
                o0_2.b itemBuilder = new o0_2.b();
                itemBuilder.b = uri;
                o0_2 mediaItem = itemBuilder.a();
                o0_2.d_2 drmConfig = mediaItem.b.c;
                k_2 drmSessionManager;

                // A DRM manager is built only when the item has a DRM configuration and the API
                // level is at least 18; otherwise k_2.a is passed.
                if (drmConfig != null && b0_2.a >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    synchronized (lock) {
                        f3.c_2 drmManager = null;

                        if (!b0_2.a(drmConfig, null))
                            drmManager = f3.d_2.a(drmConfig);

                        drmSessionManager = drmManager;
                    }
                } else
                    drmSessionManager = k_2.a;

                mediaSource = new z_2(mediaItem, dataSourceFactory, extractorsFactory, drmSessionManager, loadErrorPolicy, 1048576);
                break;
            }
        }

        return mediaSource;
    }

    /**
     * url must not be null, since its length is read first.
     */
    public void playStream(String url, String format, boolean restart) {
        // Builds only for a non-empty URL that is new, differs from currentUrl, or comes with
        // restart set; the same URL with restart false does nothing, which is how a repeat
        // loadContent success leaves playback running.
        if (url.length() > 0 && (currentUrl == null || !currentUrl.equals(url) || restart)) {
            // Cleared before building so nothing reports the old stream as playing while the new
            // player is set up.
            playerReady = false;
            playingUrl = null;

            // Stop current
            if (player != null) {
                // The old player is dropped before the new one is built, so only one instance
                // exists at a time.
                player.Y(false);
                player.R();
                player = null;
                trackSelector = null;
            }

            // Renderer
            n_2 renderersFactory = new n_2(instance);
            renderersFactory.b = 1;

            // Track selector
            trackSelector = new c_2(instance, new v4.a_2.b());

            // Load control
            int minBuffer = BufferSettings.minBufferMs;
            // Buffer lengths come from the static BufferSettings values at call time, so a change
            // there applies only to the next player built.
            int maxBuffer = BufferSettings.maxBufferMs;
            int bufferForPlayback = BufferSettings.bufferForPlaybackMs;
            int bufferForPlaybackAfterRebuffer = BufferSettings.bufferForPlaybackAfterRebufferMs;

            l.a("bufferForPlaybackMs", bufferForPlayback, 0, "0");
            l.a("bufferForPlaybackAfterRebufferMs", bufferForPlaybackAfterRebuffer, 0, "0");
            l.a("minBufferMs", minBuffer, bufferForPlayback, "bufferForPlaybackMs");
            l.a("minBufferMs", minBuffer, bufferForPlaybackAfterRebuffer, "bufferForPlaybackAfterRebufferMs");
            l.a("maxBufferMs", maxBuffer, minBuffer, "minBufferMs");

            // Configure player object
            k1_2.a_2 builder = new k1_2.a_2(instance, renderersFactory);
            // The new track selector is attached to the builder before the load control is set and
            // the player is built.
            builder.b(trackSelector);
            l loadControl = new l(new x4.l(), minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer);
            y4.a_2.e(!builder.q);
            builder.f = loadControl;
            player = builder.a();

            // Attach listeners
            player.d.K(new EpgPlayerListener(this));
            // The view is bound to the new player before it is given a media source.
            playerView.setPlayer(player);
            player.q(true);

            // Create media source
            currentUrl = url;
            playingUrl = url;
            // Kept with currentUrl so onStart can rebuild with the same stream type.
            currentFormat = format;

            d4.a_2 mediaSource = createMediaSource(url, format);

            // An unknown format yields no media source, leaving the new player built but with
            // nothing to play.
            if (mediaSource != null && player != null)
                player.Q(mediaSource, false);
        }
    }

    /**
     * Both flags are set so the view takes D-pad and touch focus alike; focus is requested only
     * when enabling.
     */
    public void setPlayerFocusable(boolean focusable) {
        playerView.setFocusable(focusable);
        playerView.setFocusableInTouchMode(focusable);

        if (focusable)
            playerView.requestFocus();
    }

    public void setFullscreen(boolean fullscreen) {
        // The class name is needed because the parameter has the same name as the static field.
        LiveActivityEpg.fullscreen = fullscreen;

        // Both modes give focus to the player and the guide, so keys keep flowing to onKeyDown's
        // guide branch.
        setPlayerFocusable(true);

        instance.epgView.setFocus(true);

        if (fullscreen) {
            // Fullscreen hides the logo strip and sizes the player to the screen width and the
            // screen height plus 50 dp, with no margins.
            logoLayout.setVisibility(View.GONE);
            int height = ActivityUtils.getScreenHeight(this);
            playerView.getLayoutParams().height = height + ActivityUtils.dpToPx(this, 50);
            playerView.getLayoutParams().width = ActivityUtils.getScreenWidth(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            playerView.setLayoutParams(layoutParams);
            loadingLayout.getLayoutParams().height = playerView.getLayoutParams().height;
            loadingLayout.getLayoutParams().width = playerView.getLayoutParams().width;
            loadingLayout.setLayoutParams(layoutParams);
        } else {
            // Windowed mode restores the logo strip and takes the size from dimension resources,
            // with margins of 4 dp on top and 10 dp on the right.
            logoLayout.setVisibility(View.VISIBLE);
            playerView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.player_aspect_height);
            playerView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.player_aspect_width);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.setMargins(0, ActivityUtils.dpToPx(this, 4), ActivityUtils.dpToPx(this, 10), 0);
            playerView.setLayoutParams(layoutParams);
            loadingLayout.getLayoutParams().height = playerView.getLayoutParams().height;
            loadingLayout.getLayoutParams().width = playerView.getLayoutParams().width;
            loadingLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only GONE counts as hidden; an INVISIBLE panel is treated as shown.
     */
    public boolean isProgramInfoHidden() {
        return programInfoLayout.getVisibility() == View.GONE;
    }

    public void showProgramDetails(String program, String rating, String description, String poster, String time) {
        programTitleView.setText(program);
        ratingView.setText(rating);
        descriptionView.setText(description);
        currentTimeView.setText(time);
        String image;

        // A blank or whitespace-only poster URL falls back to the default background image.
        if (poster.trim().length() > 0)
            image = poster;
        else
            image = "http://images.example/app/apk/epgback.png";

        // A black placeholder and spinner appear at once; the real poster loads 1.5 s later.
        posterView.setImageResource(R.drawable.bkg_black);
        loadingPosterLayout.setVisibility(View.VISIBLE);

        // Removing the pending post means that moving focus quickly through the guide loads only
        // the poster of a program focused for 1.5 s.
        if (posterHandler != null)
            posterHandler.removeCallbacksAndMessages(null);

        // Bound to the main looper, so the delayed PosterRunnable runs on the UI thread.
        posterHandler = new Handler(getMainLooper());
        posterHandler.postDelayed(new PosterRunnable(LiveActivityEpg.this, image), 1500);
    }

    /**
     * Expects the channel to have at least one program; the text comes from the program getCurrent
     * returns for the first entry.
     */
    public void showChannel(EpgChannel channel) {
        currentChannel = channel;
        EpgProgram program = channel.programs.get(0).getCurrent();
        playingView.setText(program.title);
        channelView.setText(channel.name);
        channelInfoView.setText(channel.name);
        titleFullView.setText(program.title);
        subtitleFullView.setText(program.subtitle);
        currentRatingView.setText(program.subtitle);
        descriptionFullView.setText(program.description);
        programTimeView.setText(program.time);
        // The logo and watching icon are reset now, and ProgramRunnable loads the real images 1.5
        // s later.
        channelLogoView.setImageResource(R.mipmap.ic_launcher);
        watchingIconView.setImageResource(0);

        e_2.h(instance)
                .d("http://images.example/app/apk/epgback.png")
                .h(posterFullView);

        // Hidden here; LoadImagesRunnable shows it again when its poster load starts.
        loadingFullLayout.setVisibility(View.GONE);

        // Same pattern as posterHandler: a channel switch within 1.5 s drops the previous
        // channel's pending image loads.
        if (programHandler != null)
            programHandler.removeCallbacksAndMessages(null);

        programHandler = new Handler(getMainLooper());
        programHandler.postDelayed(new ProgramRunnable(this, program, channel), 1500);
    }

    public void showProgramInfo() {
        // The panel opens only in fullscreen; otherwise this does nothing.
        if (fullscreen) {
            programInfoLayout.setVisibility(View.VISIBLE);
            // Focus goes to the favorite fragment's view, so the panel's controls take the D-pad.
            LiveTvFavoriteFragmentLabel.instance.getView().requestFocus();

            // EpgRefreshTask runs 10 s later on a new hideTimer, which hideProgramInfo cancels.
            hideTimer = new Timer();
            hideTimer.schedule(new EpgRefreshTask(this), 10000);
        }
    }

    public void hideProgramInfo() {
        programInfoLayout.setVisibility(View.GONE);
        // The player takes the focus back from the hidden panel, as in setFullscreen.
        setPlayerFocusable(true);

        // Cancelling here keeps the scheduled task from running after the panel has been hidden.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity through
     * instance and keeps only the EPG view.
     */
    public static final class LoadEpgTask extends AsyncTask<Void, Void, EpgData> {

        private final EPG epg;


        /**
         * Runs on the calling thread at construction, so hasPrograms is false before the
         * background work starts.
         */
        public LoadEpgTask(EPG epg) {
            hasPrograms = false;
            this.epg = epg;
        }

        @Override
        protected EpgData doInBackground(Void... params) {

            // Read on the background thread when the task runs, not when it is created.
            Content content = HomeActivity.currentContent;
            // Insertion order keeps channels in item order, the same order as their index.
            LinkedHashMap map = new LinkedHashMap<>();
            EpgDataImpl result;

            // Any Throwable ends in the catch with whatever channels were added so far; with only
            // the header item the loop never runs, previousChannel stays null, closing the ring
            // throws, and the result has an empty map.
            try {
                List<Item> items = content.getItems();
                // index counts only real channels, starting at 0 after the skipped first item.
                int index = 0;
                // The first item is not a channel
                items = items.subList(1, items.size());
                // An empty item list fails already in subList(1, 0) and lands in the catch with an
                // empty map.
                Iterator<Item> iterator = items.iterator();
                EpgChannel previousChannel = null;
                EpgChannel firstChannel = null;
                EpgProgram previousProgram = null;

                while (iterator.hasNext()) {
                    Item item = iterator.next();
                    item.getEpisodeNumber();
                    // Channels form a doubly linked list in item order, closed into a ring after
                    // the loop.
                    EpgChannel channel = new EpgChannel(item.getHDSMALLICONURL(), item.getTitle(), index, item.getEpisodeNumber(),
                            item.getCategories());

                    if (firstChannel == null)
                        firstChannel = channel;

                    if (previousChannel != null) {
                        channel.previousChannel = previousChannel;
                        previousChannel.nextChannel = channel;
                    }

                    // The list goes into the map before it is filled; the map value and
                    // channel.programs both receive each program.
                    ArrayList programs = new ArrayList<>();
                    map.put(channel, programs);

                    for (ChildItem child : item.getChildItems()) {
                        // PLAYSTART and PLAYDURATION are parsed as longs and multiplied by 1000: a
                        // start of 1000 and a duration of 1800 give 1000000 to 2800000; text that
                        // does not parse throws NumberFormatException, caught below.
                        long start = Long.valueOf(child.getPLAYSTART());
                        long end = Long.valueOf(child.getPLAYSTART()) + Long.valueOf(child.getPLAYDURATION());
                        EpgProgram program = new EpgProgram(channel, start * 1000L, end * 1000L, child.getTITLE(), child.getDescription(),
                                child.getImage(), child.getSubtitle(), child.getTime());

                        // previousProgram is not reset per channel, so one previous/next chain
                        // runs through all programs of all channels in order.
                        if (previousProgram != null) {
                            program.previous = previousProgram;
                            previousProgram.next = program;
                        }

                        channel.programs.add(program);
                        programs.add(program);
                        previousProgram = program;
                    }

                    index++;
                    previousChannel = channel;
                }

                // Link the last and the first channel into a ring
                previousChannel.nextChannel = firstChannel;
                // Only reached when at least one channel was built.
                firstChannel.previousChannel = previousChannel;
                result = new EpgDataImpl(map);
            } catch (Throwable e) {
                result = new EpgDataImpl(map);
            }

            return result;
        }

        /**
         * Runs on the main thread, so it can touch the guide and the activity's views.
         */
        @Override
        protected void onPostExecute(EpgData data) {

            // Set before the first-channel check below, which depends on it.
            hasPrograms = data.hasData();
            epg.setEPGData(data);
            epg.redraw(null, false);

            // On entering the guide no channel plays yet: the first one starts in the window.
            if (currentChannel == null && hasPrograms) {
                // The first channel's current program becomes currentProgram; showChannel then
                // sets currentChannel, whose number is loaded.
                currentProgram = data.getChannel(0).programs.get(0).getCurrent();
                instance.showChannel(currentProgram.getChannel());
                instance.loadContent(currentChannel.number, "9996");
            }

            // The loading overlay is hidden whether or not any data arrived.
            instance.epgLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A repeat of lastContentId makes no request and only returns to the windowed guide; a new id
     * shows the spinner, records the id and fetches the stream.
     */
    public void loadContent(String contentId, String idOpt) {
        // Load item
        boolean newContent = !lastContentId.equals(contentId);

        if (newContent) {
            lastContentId = contentId;
            LiveActivityEpg.instance.loadingLayout.setVisibility(View.VISIBLE);

            ContentDTO dto = new ContentDTO();
            dto.setContentId(contentId);
            dto.setIdOpt(idOpt);

            // Only a RUNNING task is cancelled; a still-pending one is replaced without
            // cancelling.
            if (contentTask != null && contentTask.getStatus() == AsyncTask.Status.RUNNING) {
                contentTask.cancel(true);
                contentTask = null;
            }

            // The callback captures contentId and idOpt, so a late result still carries the ids it
            // was started with.
            contentTask = new ContentTask(new ContentTask.ContentCallback() {
                @Override
                public void onSuccess(ContentModel content) {
                    // The favorite action is refreshed for this content before playback starts.
                    CardModel card = new CardModel();
                    card.setFavorite(content.getFavorite());
                    card.setIdOption(idOpt);
                    card.setIdContent(contentId);
                    LiveTvFavoriteFragmentLabel.instance.showFavoriteAction(card);

                    String urlMedia = content.getRurlmedia();
                    String format = content.getRformatlive();
                    // restart false means a result with the URL already playing does not rebuild
                    // the player.
                    LiveActivityEpg.instance.playStream(urlMedia, format, false);
                }

                // Both branches store four preferences and finish the activity; they differ only
                // in the second stored value and in which message string is saved.
                @Override
                public void onFailure(boolean isConnected) {

                    if (isConnected) {
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", LiveActivityEpg.this.getString(R.string.nointernet_title));
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", LiveActivityEpg.this.getString(R.string.nointernet_text_misc));

                    } else {
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "28aa2611-b1ed-4f35-b290-860010660cf6", LiveActivityEpg.this.getString(R.string.nointernet_title));
                        ActivityUtils.setStringPreference(LiveActivityEpg.instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", LiveActivityEpg.this.getString(R.string.nointernet_text));
                    }

                    LiveActivityEpg.instance.finish();
                }
            }, instance);

            // The thread pool lets it run alongside other AsyncTasks such as LoadEpgTask instead
            // of waiting on the default serial executor.
            contentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dto);
        } else
            LiveActivityEpg.instance.setFullscreen(false);
    }

    /**
     * Posted through programHandler by showChannel; by the time it runs, it holds the program and
     * channel captured then.
     */
    public static final class ProgramRunnable implements Runnable {

        /**
         * Held so the delayed run still has the activity and the values captured when it was
         * posted.
         */
        private final LiveActivityEpg activity;
        private final EpgChannel channel;
        private final EpgProgram program;

        public ProgramRunnable(final LiveActivityEpg activity, EpgProgram program, EpgChannel channel) {
            this.activity = activity;
            this.program = program;
            this.channel = channel;
        }

        /**
         * Already posted on the main looper; runOnUiThread then runs the load immediately on the
         * UI thread.
         */
        @Override
        public void run() {
            activity.runOnUiThread(new LoadImagesRunnable(this));
        }
    }

    public static final class LoadImagesRunnable implements Runnable {

        private final ProgramRunnable programRunnable;

        public LoadImagesRunnable(final ProgramRunnable programRunnable) {
            this.programRunnable = programRunnable;
        }

        /**
         * Three requests: the channel logo from currentChannel when its URL is not blank, the full
         * poster with a fallback, and the watching icon from the captured channel.
         */
        @Override
        public void run() {

            if (LiveActivityEpg.currentChannel.imageUrl.trim().length() > 0) {
                e1.b logoRequest = e_2.h(LiveActivityEpg.instance)
                        .d(LiveActivityEpg.currentChannel.imageUrl);
                logoRequest.n = new ChannelLogoCallback(this);
                logoRequest.h(programRunnable.activity.channelLogoView);
            }

            final String image;

            if (programRunnable.program.imageUrl.trim().length() > 0)
                image = programRunnable.program.imageUrl;
            else
                image = "http://images.example/app/apk/epgback.png";

            // Shown before the poster request; BackgroundImageCallback hides it when that request
            // completes either way.
            programRunnable.activity.loadingFullLayout.setVisibility(View.VISIBLE);

            e1.b posterRequest = e_2.h(LiveActivityEpg.instance)
                    .d(image);
            posterRequest.n = new BackgroundImageCallback(this);
            posterRequest.h(programRunnable.activity.posterFullView);

            e1.b watchingRequest = e_2.h(LiveActivityEpg.instance)
                    .d(programRunnable.channel.imageUrl);
            watchingRequest.n = new WatchingIconCallback(this);
            watchingRequest.h(programRunnable.activity.watchingIconView);
        }
    }

    /**
     * b resets the logo to the launcher icon whatever the exception; a leaves the loaded image in
     * place.
     */
    public static final class ChannelLogoCallback implements b2.c_2<String, t1.b> {

        private final LoadImagesRunnable loadImages;

        public ChannelLogoCallback(LoadImagesRunnable loadImages) {
            this.loadImages = loadImages;
        }

        @Override
        public void b(Exception e, String model) {
            // A null exception skips the b1_2.m call, but the icon is still reset below.
            if (e != null) {
                b1_2.m(e, new StringBuilder("Error: "), loadImages.programRunnable.activity.tag);
            }

            loadImages.programRunnable.activity.channelLogoView.setImageResource(R.mipmap.ic_launcher);
        }

        @Override
        public void a(t1.b resource, String model) {

        }
    }

    /**
     * Both methods hide the full loading overlay; b also swaps in the default background image.
     */
    public static final class BackgroundImageCallback implements b2.c_2<String, t1.b> {

        private final LoadImagesRunnable loadImages;

        public BackgroundImageCallback(LoadImagesRunnable loadImages) {
            this.loadImages = loadImages;
        }

        @Override
        public void b(Exception e, String model) {
            if (e != null) {
                b1_2.m(e, new StringBuilder("Error: "), loadImages.programRunnable.activity.tag);
            }

            // The fallback poster is loaded without a callback of its own.
            e_2.h(LiveActivityEpg.instance)
                    .d("http://images.example/app/apk/epgback.png")
                    .h(loadImages.programRunnable.activity.posterFullView);

            loadImages.programRunnable.activity.loadingFullLayout.setVisibility(View.GONE);
        }

        @Override
        public void a(t1.b resource, String model) {
            loadImages.programRunnable.activity.loadingFullLayout.setVisibility(View.GONE);
        }
    }

    /**
     * b clears the watching icon; a keeps the loaded one.
     */
    public static final class WatchingIconCallback implements b2.c_2<String, t1.b> {

        private final LoadImagesRunnable loadImages;

        public WatchingIconCallback(LoadImagesRunnable loadImages) {
            this.loadImages = loadImages;
        }

        @Override
        public void b(Exception e, String model) {
            if (e != null) {
                b1_2.m(e, new StringBuilder("Error: "), loadImages.programRunnable.activity.tag);
            }

            loadImages.programRunnable.activity.watchingIconView.setImageResource(0);
        }

        @Override
        public void a(t1.b resource, String model) {

        }
    }

    /**
     * Posted with a 1.5 s delay by showProgramDetails; it carries the already resolved poster URL,
     * fallback included.
     */
    public static final class PosterRunnable implements Runnable {

        private final LiveActivityEpg activity;
        private final String posterUrl;

        public PosterRunnable(final LiveActivityEpg activity, String posterUrl) {
            this.activity = activity;
            this.posterUrl = posterUrl;
        }

        /**
         * Already on the main looper, so runOnUiThread runs the load at once.
         */
        @Override
        public void run() {
            activity.runOnUiThread(new LoadPosterRunnable(this));
        }
    }

    public static final class LoadPosterRunnable implements Runnable {

        private final PosterRunnable posterRunnable;

        public LoadPosterRunnable(final PosterRunnable posterRunnable) {
            this.posterRunnable = posterRunnable;
        }

        /**
         * The poster request reports to PosterImageCallback, which hides the poster spinner.
         */
        @Override
        public void run() {
            e1.b request = e_2.h(LiveActivityEpg.instance)
                    .d(posterRunnable.posterUrl);
            request.n = new PosterImageCallback(this);
            request.h(posterRunnable.activity.posterView);
        }
    }

    /**
     * Both methods hide the poster spinner shown by showProgramDetails; b also loads the default
     * background image.
     */
    public static final class PosterImageCallback implements b2.c_2<String, t1.b> {

        private final LoadPosterRunnable loadPoster;

        public PosterImageCallback(LoadPosterRunnable loadPoster) {
            this.loadPoster = loadPoster;
        }

        @Override
        public void b(Exception e, String model) {
            if (e != null) {
                b1_2.m(e, new StringBuilder("Error: "), loadPoster.posterRunnable.activity.tag);
            }

            // The fallback is loaded without a callback, so the spinner is hidden directly below.
            e_2.h(LiveActivityEpg.instance)
                    .d("http://images.example/app/apk/epgback.png")
                    .h(loadPoster.posterRunnable.activity.posterView);

            loadPoster.posterRunnable.activity.loadingPosterLayout.setVisibility(View.GONE);
        }

        @Override
        public void a(t1.b resource, String model) {
            loadPoster.posterRunnable.activity.loadingPosterLayout.setVisibility(View.GONE);
        }
    }
}
