/*
 * Runs the main TV home screen. It reads the app configuration from the static configJson, builds
 * the side menu from its "opciones" list, and switches the content area between home, search,
 * movie-style and series fragments by section code. onKeyDown and showFragment move focus between
 * those fragments by flipping static focus flags on each fragment class, so the two must agree on
 * which flag belongs to which fragment. initPlayer rebuilds a preview player inside
 * playerContainer for each playStream call, and releasePlayer and onStop tear it down. Section
 * data arrives through tasks whose callbacks either show the fragment and hide the loading
 * overlay, or store an error in preferences and replace the screen with ErrorActivity. A
 * four-digit PIN gates section "120", and an idle timer rechecks the user with the server once the
 * configured timeout has passed.
 */
package com.lorlavik.tv;

import a3.b1_2;
import a3.c1_2;
import a3.k1_2;
import a3.n_2;
import a3.o0_2;
import a3.o1_2;
import a3.z0_2;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.d_2;

import app.api.ContentTask;
import app.api.EpgLoadTask;
import app.api.HomeTask;
import app.api.UserTask;
import buffer.BufferSettings;
import com.flix.tv.R;
import com.lorlavik.tv.fragment.CategoryFragmentLabel;
import com.lorlavik.tv.fragment.EpisodeFragmentLabel;
import com.lorlavik.tv.fragment.HomeBarMenuFragment;
import com.lorlavik.tv.fragment.HomeCategoryFragment;
import com.lorlavik.tv.fragment.HomeLiveTvFragment;
import com.lorlavik.tv.fragment.HomeMenuFragment;
import com.lorlavik.tv.fragment.KeyboardAdditionalsFragment;
import com.lorlavik.tv.fragment.KeyboardFragment;
import com.lorlavik.tv.fragment.LiveTvFavoriteFragmentLabel;
import com.lorlavik.tv.fragment.MoviesContentFragment;
import com.lorlavik.tv.fragment.MoviesFragmentLabel;
import com.lorlavik.tv.fragment.OptionsSubtitleFragment;
import com.lorlavik.tv.fragment.PasswordFragment;
import com.lorlavik.tv.fragment.SearchCategoryFragment;
import com.lorlavik.tv.fragment.SearchResultFragment;
import com.lorlavik.tv.fragment.SeasonFragmentLabel;
import com.lorlavik.tv.fragment.SeriesFavoriteFragmentLabel;
import com.lorlavik.tv.fragment.VodTypeFragmentLabel;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.HomeCategoryModel;
import com.lorlavik.tv.model.PendingDataModel;
import com.lorlavik.tv.player.VideoPlayerActivity;
import com.lorlavik.tv.service.FlixService;
import com.lorlavik.tv.settings.SettingsActivity;
import com.sellanix.taskmodule.model.CardDTO;
import com.sellanix.taskmodule.model.Content;
import com.sellanix.taskmodule.model.ContentDTO;
import com.sellanix.taskmodule.model.ContentModel;
import com.sellanix.taskmodule.model.UserDTO;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import d4.j0_2;
import d4.z_2;

import f3.k_2;

import app.tv.cards.CardPlayerHolder;
import app.tv.cards.HomeCategoryHolder;

import app.tv.ui.HomeContentCallback;
import app.tv.ui.HomeRefreshRunnable;
import app.tv.ui.HomeUserCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import playback.PlaybackOptions;

import app.tv.ui.HomeBarCategoryCallback;
import app.tv.ui.HomeInfoFragment;
import app.tv.ui.MoviesFragment;
import app.tv.ui.SearchFragment;
import app.tv.ui.SeriesFragment;

import task.CategoryLoadTask;

import ui.ActivityUtils;
import ui.ResizeAnimation;

import v4.c_2;

import x4.m_2;
import x4.o_2;
import x4.q_2;

import y4.b0_2;

/**
 * Keeps most screen state in static fields reached through the static instance. Handlers, timers
 * and task callbacks all reach the views through that instance rather than through a captured
 * activity.
 */
public class HomeActivity extends FragmentActivity {

    public final String TAG = "HomeActivity";
    /**
     * Set in onCreate to the activity being created. The preference helpers, startVideoPlayer and
     * the idle-check classes use it as their Context, so none of them may run before onCreate has
     * assigned it.
     */
    public static HomeActivity instance;
    /**
     * True while the loading overlay is up: showLoading(true) sets it, and it is cleared one
     * second after showLoading(false). While it is true, onKeyDown swallows every key and
     * navigateTo and playContent return without doing anything.
     */
    public static boolean isLoading;
    public RelativeLayout barContentLayout;
    public RelativeLayout subtitleLayout;
    /**
     * Set by updatePinDots when a four-digit entry matches the stored PIN for section "120". It is
     * cleared again by onCreate and by loadSection once that section is on screen.
     */
    public static boolean pinVerified;

    //Loading & Password screen
    public RelativeLayout loadingView,passwordLayout;
    /**
     * True during the first step of the PIN screen opened with isNew. The entry must match
     * storedPin before the description changes to the second step, where the next four digits
     * become the new PIN.
     */
    public boolean settingNewPin;
    /**
     * Static, so that onResume can reopen the PIN screen through showPasswordScreen(true) if the
     * activity comes back while that flow is open. resetToHome clears it.
     */
    public static boolean passwordMode;
    public TextView descriptionText,messageText;
    /**
     * Read from the "pin" preference each time the PIN screen opens. Both the new-PIN check and
     * the section "120" check compare entries with this copy, not with the preference.
     */
    public String storedPin;

    //Password screen elements
    public String pinInput;
    /**
     * Four dot images show how many PIN digits have been typed. updatePinDots turns dot n on when
     * pinInput has more than n characters and off otherwise.
     */
    public ImageView passDot1,
            passDot2,
            passDot3,
            passDot4;

    //Info
    public TextView titleText,
            yearText,
            durationText,
            plotText,
            actorsText,
            countryText,
            countryTitleText,
            genreText,
            imdbRatingText;

    public ImageView posterImage,ratingImage;
    public LinearLayout extraLayout,
            actorsLayout,
            genreLayout;

    //Information
    public static String timeoutMinutes, seriesBackgroundUrl, sessionValue;
    /**
     * Image URL of the premiere and new-episodes badge background (config "leyendaestreno").
     */
    public static String premiereBadgeUrl;
    /**
     * In onCreate, liveRetryCount is read from the "liveretry" config string. When the key is
     * missing or its value is not an integer, it falls back to 10.
     */
    public static int vodTrailerDelaySeconds,
            liveTrailerDelaySeconds,
            liveRetryCount;

    /**
     * Lets onResume skip its notice checks once. It is set when the server message screen is
     * started; the next onResume then clears it and goes straight to reopening the section.
     */
    public static boolean resumeHandled;

    /**
     * Must be filled before onCreate, which reads "varios" and "opciones" from it. If it is null,
     * or a key is missing, the lookup throws inside a try block: the config values keep their
     * earlier contents and the menu options array stays empty.
     */
    public static JSONObject configJson;
    /**
     * currentSection is the section code now on screen and lastSection the one left most recently.
     * navigateTo updates lastSection, and showLoading reads it to pick the overlay alpha.
     */
    public static String serverMessage, apkUpdateMessage, currentSection, lastSection;
    /**
     * The content fragment last put on screen by the show*Fragment methods or by the series branch
     * of loadSection. Each of those transactions passes it to j before another fragment takes its
     * place.
     */
    public static d_2 currentFragment;

    ////////////////////////////
    //Tasks
    public static HomeTask sectionTask;
    /**
     * The task fields exist so that onStop can cancel whichever tasks are still set and clear them
     * to null. Only sectionTask, contentTask and epgTask are static.
     */
    public static ContentTask contentTask;
    public static EpgLoadTask epgTask;
    public UserTask userTask;
    public HomeTask subtitleTask;
    public HomeTask homeTask;

    //Current content
    public static Content currentContent;
    public static String[] sectionArgs;

    //////////////////////////

    public static Timer idleTimer;

    //Next Episode
    public TextView nextEpisodeTimeText;
    public RelativeLayout nextEpisodeLayout;

    /**
     * Recreated on every initPlayer call and added to playerContainer. releasePlayer removes it
     * from the container again.
     */
    public PlayerView playerView;
    public RelativeLayout playerContainer;
    /**
     * Null after releasePlayer. playStream and onResume check for null before using it, because
     * onStop releases the player while the activity object lives on.
     */
    public k1_2 exoPlayer;
    public c_2 trackSelector;
    public o_2 dataSourceFactory;
    /**
     * The URL and type last passed to playStream. The error listener uses them to start the same
     * stream again when the player had already reached the ready state.
     */
    public String pendingUrl;
    public String pendingType;
    public boolean playerReady;
    /**
     * playerContainer becomes visible only once both the scheduled start has timed out
     * (videoStarted) and the player has reached the ready state (bufferingDone). Whichever of the
     * two happens last is the one that shows it.
     */
    public boolean videoStarted;
    public boolean bufferingDone;


    //Data source
    public final m_2 bandwidthMeter = new m_2();

    /**
     * Reads the app config into static settings, builds the first preview player, starts loading
     * the side menu options in the background and opens section "0". navigateTo runs last, so the
     * home fragment appears after every view reference and setting above is in place.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A home screen opened again in the same process (after the login or error screen) starts
        // like a first launch: no section, no pending load, and no state or fragment references
        // left from the previous one. The fragments of the layout set theirs below.
        ActivityUtils.resetStaticState();
        isLoading = false;
        passwordMode = false;
        currentSection = null;
        lastSection = null;
        currentFragment = null;
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // Assigned before createDataSourceFactory and the preference calls below, because all of
        // them take instance as their Context.
        instance = this;

        //Layout
        barContentLayout = findViewById(R.id.rlay_bar_content);
        subtitleLayout = findViewById(R.id.movies_subtitle_view);
        RelativeLayout mainContent = findViewById(R.id.main_content);
        loadingView = findViewById(R.id.loading);

        descriptionText = findViewById(R.id.txtDescription);
        messageText = findViewById(R.id.txtMessage);
        passwordLayout = findViewById(R.id.password_view);

        //Password screen elements
        passDot1 = findViewById(R.id.passInput1);
        passDot2 = findViewById(R.id.passInput2);
        passDot3 = findViewById(R.id.passInput3);
        passDot4 = findViewById(R.id.passInput4);

        //Info
        titleText = findViewById(R.id.title);
        yearText = findViewById(R.id.year);
        ratingImage = findViewById(R.id.clasif);
        durationText = findViewById(R.id.duration);
        plotText = findViewById(R.id.description);
        actorsText = findViewById(R.id.actors);
        countryText = findViewById(R.id.country);
        countryTitleText = findViewById(R.id.titleCountry);
        genreText = findViewById(R.id.genre);
        posterImage = findViewById(R.id.moviePoster);

        imdbRatingText = findViewById(R.id.ratingImdb);
        extraLayout = findViewById(R.id.extra);
        actorsLayout = findViewById(R.id.lin_actors);
        genreLayout = findViewById(R.id.lin_genre);

        //Log
        TextView logText = findViewById(R.id.txtLog);
        RelativeLayout logLayout = findViewById(R.id.rlay_log);

        //Next Episode
        nextEpisodeTimeText = findViewById(R.id.txtNextEpisodeTime);
        nextEpisodeLayout = findViewById(R.id.rlay_next_episode);

        //Player
        playerContainer = findViewById(R.id.rlay_player);
        // Built once per activity and reused by buildMediaSource for every stream, so all streams
        // share the same bandwidthMeter.
        dataSourceFactory = createDataSourceFactory(bandwidthMeter);

        //////////////////////

        Handler handler = new Handler();

        //Load APP configuration
        try {
            //Config JSON
            JSONObject app = configJson.getJSONObject("varios");

            //App Config: fixModels
            JSONArray models = app.getJSONArray("fixModels");

            //App Config: Server Message
            if (app.has("mensaje")) {
                // A literal "null" string in the config is treated the same as having no message,
                // so onResume's empty check skips it.
                serverMessage = (app.getString("mensaje").equals("null")) ? "" : app.getString("mensaje");
            } else
                serverMessage = "";

            // A missing key and an unparsable value both end at 10. For example, "abc" throws in
            // parseInt and the catch stores 10.
            if (app.has("liveretry")){
                try {
                    liveRetryCount = Integer.parseInt(app.getString("liveretry"));
                } catch (Exception e) {
                    liveRetryCount = 10;
                }
            }else
                liveRetryCount = 10;

            //App Config: Player Buffer
            if (app.has("minBuffer")) {
                // Each buffer value is parsed in its own try. A bad entry leaves only that one
                // BufferSettings field at its earlier value and does not stop the entries after
                // it.
                try {
                    BufferSettings.minBufferMs = Integer.parseInt(app.getString("minBuffer"));
                } catch (Exception ignored) {
                }
            }

            if (app.has("maxBuffer")) {
                try {
                    BufferSettings.maxBufferMs = Integer.parseInt(app.getString("maxBuffer"));
                } catch (Exception ignored) {
                }
            }

            if (app.has("minBufferPlayback")) {
                try {
                    BufferSettings.bufferForPlaybackMs = Integer.parseInt(app.getString("minBufferPlayback"));
                } catch (Exception ignored) {
                }
            }

            if (app.has("minRebufferPlayback")) {
                try {
                    BufferSettings.bufferForPlaybackAfterRebufferMs = Integer.parseInt(app.getString("minRebufferPlayback"));
                } catch (Exception ignored) {
                }
            }

            //App Config: APK UPDATE MESSAGE
            if (app.has("mensajeapk")) {
                // From here on, app refers to the nested "mensajeapk" object, so the keys read
                // next come from it and not from "varios".
                app = app.getJSONObject("mensajeapk");

                // A non-numeric "versionapk" throws here and ends the outer try. Since this is the
                // last step of the block, no other config value is lost.
                int config_version = Integer.parseInt(app.getString("versionapk"));
                String message = app.getString("aviso");

                //Notice for this app version, shown once
                if (82 == config_version) {
                    // The notice is tied to the version number compared above. The first launch
                    // that sees it stores that number under the first key and clears the shown
                    // flag, so onResume shows the message once. Later launches find the number
                    // already stored, set the flag, and blank apkUpdateMessage.
                    String onceVersion = ActivityUtils.getStringPreference(instance, "ef0d82ef-a216-4672-b623-8debedbd46ee");
                    if (onceVersion.equals(String.valueOf(82))) {
                        ActivityUtils.setBooleanPreference(instance, "8fc4e791-36ac-41b0-9e5c-7019aeb59d5c", true);
                        apkUpdateMessage = "";
                    } else {
                        ActivityUtils.setStringPreference(instance, "ef0d82ef-a216-4672-b623-8debedbd46ee", String.valueOf(82));
                        ActivityUtils.setBooleanPreference(instance, "8fc4e791-36ac-41b0-9e5c-7019aeb59d5c", false);
                        apkUpdateMessage = message;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Clears any PIN unlock left in the static field from an earlier home screen, so keys are
        // not swallowed from the start.
        pinVerified = false;

        //////Create Player
        initPlayer(false);

        // Cleared so the first onResume of this activity checks the pending notices.
        resumeHandled = false;

        //Init Bar Menu & Home after Exoplayer initialization
        HomeBarMenuFragment barMenuFragment = HomeBarMenuFragment.instance;
        // The callback is bound to the bar menu fragment instance that exists at this point, so
        // the layout inflated by setContentView must already have created it.
        AsyncTask menuTask = new CategoryLoadTask(new HomeBarCategoryCallback(barMenuFragment));
        // AsyncTask takes varargs, so the options are wrapped in a one-element array whose only
        // entry is the options array itself.
        HomeCategoryModel[][] taskParams = new HomeCategoryModel[1][];
        HomeCategoryModel[] options = new HomeCategoryModel[0];
        // Each "opciones" entry becomes a HomeCategoryModel whose index is its position. If entry
        // i lacks a key, the exception leaves options at full length with entry i and all later
        // entries null. If the list itself is missing, options stays the empty array.
        try {
            JSONArray optionsJson = configJson.getJSONArray("opciones");
            int length = optionsJson.length();
            options = new HomeCategoryModel[length];
            for (int i = 0; i < length; i++) {
                JSONObject optionJson = optionsJson.getJSONObject(i);
                HomeCategoryModel option = new HomeCategoryModel();
                option.setCategory(optionJson.getString("item"));
                option.setPoster(optionJson.getString("icon"));
                option.setIdopt(optionJson.getString("idopt"));
                option.setIndex(i);
                options[i] = option;
            }
        } catch (Exception ignored) {
        }
        taskParams[0] = options;
        menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskParams);
        // On a fresh activity currentSection is null, so navigateTo skips the focus restore, sets
        // currentSection to "0" and shows the home fragment.
        navigateTo("0", false);
    }

    /**
     * Replaces the preview player with a new one plus its view and state listener. The live flag
     * goes to the scheduled start and to any restart made from the error listener.
     */
    public final void initPlayer(final boolean live){
        // Both flags are reset so the new player stays hidden until its own timeout and ready
        // state arrive. Values left by the previous player must not show it early.
        bufferingDone = false;
        videoStarted = false;

        // Any pending player start and the previous player are torn down first. Each call builds a
        // new player and view inside the same container.
        ActivityUtils.cancelPlayerStart();
        releasePlayer();
        playerView = new PlayerView(instance);
        playerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // PlayerView's own playback controls are turned off, so remote keys reach onKeyDown and
        // not the player.
        playerView.setUseController(false);

        n_2 renderersFactory = new n_2(instance);
        renderersFactory.b = 1;
        v4.a_2.b videoTrackSelectionFactory = new v4.a_2.b();

        trackSelector = new c_2(instance, videoTrackSelectionFactory);
        k1_2.a_2 playerBuilder = new k1_2.a_2(instance, renderersFactory);
        playerBuilder.b(trackSelector);
        exoPlayer = playerBuilder.a();

        // Listener for the new player. Only I (error) and L (state change) do work; O hands its
        // arguments to b1_2.d, and the others are empty.
        exoPlayer.d.K(new c1_2.a_2() {
            @Override
            public void I(a3.o_2 error) {
                // Any error hides the preview first, whatever its type; the switch below only
                // chooses the log line.
                playerContainer.setVisibility(View.GONE);
                switch (error.b) {
                    case 0:
                        Log.d(TAG, "Exoplayer >> Error >> TYPE_SOURCE");
                        break;

                    case 1:
                        Log.d(TAG, "Exoplayer >> Error >> TYPE_RENDERER");
                        break;

                    case 2:
                        Log.d(TAG, "Exoplayer >> Error >> TYPE_UNEXPECTED");
                        break;

                    default:
                        Log.d(TAG, "Exoplayer >> Error >> DEFAULT");
                }

                // A restart happens only if the stream had reached the ready state after
                // playStream cleared playerReady, and a URL is still pending. playStream then
                // builds a fresh player for the same URL and type. Otherwise the pending URL is
                // dropped and the preview stays hidden.
                if (playerReady && pendingUrl != null) {
                    String tmpUrl = pendingUrl;
                    String tmpType = pendingType;
                    playStream(tmpUrl, tmpType, live);
                } else {
                    pendingUrl = null;
                    playerReady = false;
                    playerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void L(int playbackState, boolean playWhenReady) {
                switch (playbackState) {
                    // The state values are logged as idle, buffering, ready and ended. Idle clears
                    // playerReady, so a later error does not start the stream again.
                    case 1:
                        Log.d(TAG, "Exoplayer >> STATE_IDLE");
                        playerReady = false;
                        playerContainer.setVisibility(View.GONE);
                        break;

                    case 2:
                        Log.d(TAG, "Exoplayer >> STATE_BUFFERING");
                        break;

                    // Ready is what allows the error listener to restart the stream. It shows the
                    // container only if the scheduled start has already timed out; otherwise
                    // onTimeout shows it later.
                    case 3:
                        Log.d(TAG, "Exoplayer >> STATE_READY");
                        playerReady = true;
                        bufferingDone = true;
                        if (videoStarted) {
                            playerContainer.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 4:
                        Log.d(TAG, "Exoplayer >> STATE_ENDED");
                        playerContainer.setVisibility(View.GONE);
                        break;

                    default:
                        Log.d(TAG, "Exoplayer >> DEFAULT");
                }
            }

            @Override
            public void U() {}
            @Override
            public void X(boolean isLoading) {}
            @Override
            public void n(c1_2.b events) {}
            @Override
            public void c() {}
            @Override
            public void e() {}
            @Override
            public void u() {}
            @Override
            public void B(z0_2 error) {}
            @Override
            public void F(int reason) {}
            @Override
            public void O(o1_2 timeline, int reason) {
                b1_2.d(this, timeline, reason);
            }
            @Override
            public void o(int repeatMode, boolean shuffleModeEnabled) {}
            @Override
            public void w(boolean isLoading) {}
            @Override
            public void j(o0_2 mediaItem, int reason) {}
            @Override
            public void J(j0_2 trackGroups,
                          v4.h_2 trackSelections) {}
            @Override
            public void l(boolean isLoading) {}
            @Override
            public void g(int error) {}
            @Override
            public void i(List cues) {}
            @Override
            public void q(int playbackSuppressionReason) {}
            @Override
            public void h(int trackType) {}
        });

        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.setPlayer(exoPlayer);
        playerContainer.addView(playerView);
        // Kept hidden even after the view is added, until both the timeout and the ready state
        // have been reached.
        playerContainer.setVisibility(View.GONE);

        //Show the player once the delay has passed and it is ready
        ActivityUtils.schedulePlayerStart(live, exoPlayer, instance, new ActivityUtils.TimeoutCallback() {
            @Override
            public void onTimeout() {
                videoStarted = true;
                if(bufferingDone) {
                    playerContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts a preview stream: it sends the stop broadcast, picks a type, rebuilds the player,
     * records the stream as pending and hands the media source to Q. An empty URL only releases
     * the player.
     */
    public final void playStream(String videoUrl, String type, boolean live) {
        //Notify listeners to stop
        sendOnStopBroadcast();
        // An empty URL skips the player rebuild altogether, and the branch below only releases the
        // current player.
        if (videoUrl.length() > 0) {
            // Any URL containing "m3u8" is marked "hls", whatever type was passed; otherwise an
            // empty type becomes "video". For example, ("a.mp4", "") gives "video". The type is
            // only stored in pendingType, since buildMediaSource picks the source from the URL
            // alone.
            if (videoUrl.contains("m3u8")) {
                type = "hls";
            } else if (type.isEmpty()) {
                type = "video";
            }

            //Exoplayer Create
            initPlayer(live);

            //Exoplayer Load & Start
            pendingUrl = videoUrl;
            pendingType = type;
            // Cleared after initPlayer so that an error before the new stream is ready drops it
            // instead of starting it again.
            playerReady = false;

            d4.a_2 mediaSource = buildMediaSource(videoUrl);
            // buildMediaSource returns null for stream types it does not handle. In that case
            // nothing is loaded and the container stays hidden.
            if (mediaSource != null && exoPlayer != null) {
                exoPlayer.Q(mediaSource, false);
            }
        } else {
            // With no URL, the current preview is torn down and no new player is made, so
            // exoPlayer stays null until the next non-empty playStream.
            releasePlayer();
        }
    }

    /**
     * Routes D-pad keys between fragments by testing static focus flags in a fixed order: subtitle
     * options, then the search screen, then the PIN keypad, then the home and movie-style screens,
     * then the series screen. A branch sets consumed when it moves focus itself; anything left
     * unconsumed goes to super.onKeyDown at the end.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a load is showing or a PIN was just accepted, every key is swallowed.
        // super.onKeyDown is never reached, so nothing is handled. loadSection clears pinVerified
        // when section "120" finishes loading or is shown from its cache.
        if (isLoading || pinVerified) {
            return true;
        }

        // Stays false for any move the branches below leave to the focused view's own handling.
        boolean consumed = false;
        ///////////////////////////////////////////
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // While the subtitle options are open, up and down are consumed and do nothing
                // else, so only left and right reach that list.
                if (OptionsSubtitleFragment.focusRequested) {
                    consumed = true;
                    break;
                }

                // The search branches assume this vertical order: vod type label, the additionals
                // row, the six-wide keyboard, the category label, then the search category row. Up
                // moves one step toward the top of that order.
                if (SearchFragment.initialized) {
                    if (KeyboardAdditionalsFragment.focused) {
                        VodTypeFragmentLabel.instance.setRowFocus(true);
                        KeyboardAdditionalsFragment.instance.unfocus(false);
                        consumed = true;
                    } else if (KeyboardFragment.focused && KeyboardFragment.selectedIndex <= 5) {
                        if (KeyboardFragment.selectedIndex <= 2) {
                            KeyboardAdditionalsFragment.instance.focusAt(0);
                        } else {
                            KeyboardAdditionalsFragment.instance.focusAt(1);
                        }
                        KeyboardFragment.instance.setFocused(false);
                        consumed = true;
                    } else if (SearchCategoryFragment.focused
                            && SearchCategoryFragment.selectedIndex == 0) {
                        // Up from the first search category runs a search for category "0" with
                        // the "all" label and moves focus to the category label. Other indices are
                        // not consumed.
                        SearchFragment.instance.runSearch(
                                "0",
                                getString(R.string.all)
                        );
                        CategoryFragmentLabel.instance.setFocused(true);
                        SearchCategoryFragment.instance.setRowFocus(false);
                        consumed = true;
                    } else if (CategoryFragmentLabel.focused) {
                        KeyboardFragment.instance.setFocused(true);
                        CategoryFragmentLabel.instance.setFocused(false);
                        consumed = true;
                    }
                    break;
                }

                // The PIN keypad is laid out as four rows of three (indices 0 to 11), so indices 0
                // to 2 are the top row and up there is consumed.
                if (PasswordFragment.focused && PasswordFragment.selectedIndex <= 2) {
                    consumed = true;
                    break;
                }

                // This block covers the home and movie-style screens. It is entered when the
                // current content fragment is not the series one and the series menu is not
                // focused; a missing series instance counts as unfocused.
                if (!(currentFragment instanceof SeriesFragment)
                        && (SeriesFragment.instance == null || !SeriesFragment.menuFocused)) {
                    if (currentSection.equals("0")) {
                        // On the home section, up from the menu row returns focus to the category
                        // fragment above it.
                        if (HomeMenuFragment.focused) {
                            showFragment(HomeCategoryFragment.instance);
                            consumed = true;
                        } else if (HomeCategoryFragment.focused
                                && HomeCategoryFragment.selectedItem.getIndex() <= 1) {
                            // Up from category items 0 or 1, the top row of the two-wide grid,
                            // stops the rotation timer. It then loads the next category at once
                            // when the lifecycle state is at or past RESUMED, and reschedules the
                            // rotation otherwise.
                            HomeCategoryFragment fragment = HomeCategoryFragment.instance;
                            Timer rotationTimer = HomeCategoryFragment.rotationTimer;
                            if (rotationTimer != null) {
                                rotationTimer.cancel();
                                HomeCategoryFragment.rotationTimer = null;
                            }

                            if (instance.e.b_3.compareTo(androidx.lifecycle.e_2.b.RESUMED) >= 0) {
                                // The next category is skipped only when the movies content, the
                                // series menu and the search screen are all flagged at the same
                                // time.
                                if (!(MoviesContentFragment.focused
                                        && SeriesFragment.menuFocused
                                        && SearchFragment.initialized)) {
                                    // The shared index is moved forward before loadCategory reads
                                    // it; for example, 2 becomes 3 and category 3 is loaded.
                                    fragment.loadCategory(++HomeCategoryFragment.currentCategoryIndex, true);
                                }
                            } else {
                                fragment.scheduleRotation();
                            }
                            consumed = true;
                        }
                    }
                    break;
                }

                // On the series screen, up from the first season moves focus to the favorite label
                // above the season row.
                if (SeasonFragmentLabel.focused && SeasonFragmentLabel.selectedIndex == 0) {
                    SeasonFragmentLabel.instance.setRowFocus(false);
                    Fragment favoriteFragment = SeriesFavoriteFragmentLabel.instance;
                    SeriesFavoriteFragmentLabel.focused = true;
                    favoriteFragment.getView().requestFocus();
                    consumed = true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (OptionsSubtitleFragment.focusRequested) {
                    consumed = true;
                    break;
                }

                if (SearchFragment.initialized) {
                    // Indices above 29 are the bottom keyboard row (30 to 35), so down from there
                    // goes to the category label.
                    if (KeyboardFragment.focused && KeyboardFragment.selectedIndex > 29) {
                        CategoryFragmentLabel.instance.setFocused(true);
                        KeyboardFragment.instance.setFocused(false);
                        consumed = true;
                    } else if (KeyboardAdditionalsFragment.focused) {
                        KeyboardFragment.instance.setFocused(true);
                        KeyboardAdditionalsFragment.instance.unfocus(false);
                        consumed = true;
                    } else if (VodTypeFragmentLabel.focused) {
                        // Down from vod type item 0 lands on additionals item 0, and from any
                        // other item on additionals item 1.
                        if (VodTypeFragmentLabel.selectedIndex == 0) {
                            KeyboardAdditionalsFragment.instance.focusAt(0);
                        } else {
                            KeyboardAdditionalsFragment.instance.focusAt(1);
                        }
                        VodTypeFragmentLabel.instance.setRowFocus(false);
                        consumed = true;
                    } else if (CategoryFragmentLabel.focused) {
                        // Down from the category label searches the currently selected search
                        // category and moves focus to that row.
                        SearchFragment.instance.runSearch(SearchCategoryFragment.selectedCategory.getIdCategoria(),
                                SearchCategoryFragment.selectedCategory.getCategoria());
                        SearchCategoryFragment.instance.setRowFocus(true);
                        CategoryFragmentLabel.instance.setFocused(false);
                        consumed = true;
                    }
                    break;
                }

                if (PasswordFragment.focused && PasswordFragment.selectedIndex >= 9) {
                    consumed = true;
                    break;
                }

                if (!(currentFragment instanceof SeriesFragment)
                        && (SeriesFragment.instance == null || !SeriesFragment.menuFocused)) {
                    if (currentSection.equals("0")) {
                        if (HomeLiveTvFragment.focused) {
                            // On home, down from a live TV category with index 18 or more, or from
                            // a category item past index 1, moves to the menu fragment below.
                            // Other indices are left to the focused view.
                            if (HomeLiveTvFragment.selectedCategory.getIndex() >= 18) {
                                showFragment(HomeMenuFragment.instance);
                                consumed = true;
                            }
                        } else if (HomeCategoryFragment.focused
                                && HomeCategoryFragment.selectedItem.getIndex() > 1) {
                            showFragment(HomeMenuFragment.instance);
                            consumed = true;
                        }
                    } else if (MoviesFragmentLabel.focused) {
                        // In the movie-style sections, down from the label row moves focus into
                        // the content grid.
                        showFragment(MoviesContentFragment.instance);
                        consumed = true;
                    }
                    break;
                }

                // Down from the series favorite label clears its flag by hand, because
                // showFragment is not used here, and puts focus back on the season row.
                if (SeriesFavoriteFragmentLabel.focused) {
                    SeriesFavoriteFragmentLabel.focused = false;
                    SeasonFragmentLabel.instance.setRowFocus(true);
                    consumed = true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (OptionsSubtitleFragment.focusRequested) {
                    // Left is consumed only at option 0. Elsewhere it falls through to
                    // super.onKeyDown and the list handles it.
                    if (OptionsSubtitleFragment.selectedIndex == 0) {
                        consumed = true;
                    }
                    break;
                }

                if (SearchFragment.initialized) {
                    if (KeyboardFragment.focused) {
                        // Indices 0, 6, 12, 18, 24 and 30 form the left column of the six-wide
                        // keyboard, so left from there leaves the search screen for the bar menu.
                        if (KeyboardFragment.selectedIndex == 0
                                || KeyboardFragment.selectedIndex == 6
                                || KeyboardFragment.selectedIndex == 12
                                || KeyboardFragment.selectedIndex == 18
                                || KeyboardFragment.selectedIndex == 24
                                || KeyboardFragment.selectedIndex == 30) {
                            KeyboardFragment.instance.setFocused(false);
                            showFragment(HomeBarMenuFragment.instance);
                            consumed = true;
                        }
                    } else if (KeyboardAdditionalsFragment.focused && KeyboardAdditionalsFragment.selectedIndex == 0) {
                        KeyboardAdditionalsFragment.instance.unfocus(false);
                        showFragment(HomeBarMenuFragment.instance);
                        consumed = true;
                    } else if (SearchCategoryFragment.focused) {
                        SearchCategoryFragment.instance.setRowFocus(false);
                        showFragment(HomeBarMenuFragment.instance);
                        consumed = true;
                    } else if (SearchResultFragment.focused &&
                            SearchResultFragment.selectedCard.index % 3 == 0) {
                        // Results are three to a row, so an index divisible by 3, such as 0 or 6,
                        // is in the left column, and left from there returns to the keyboard.
                        SearchResultFragment.instance.setResultsFocus(false);
                        KeyboardFragment.instance.setFocused(true);
                        consumed = true;
                    } else if (VodTypeFragmentLabel.focused && VodTypeFragmentLabel.selectedIndex == 0) {
                        VodTypeFragmentLabel.instance.setRowFocus(false);
                        showFragment(HomeBarMenuFragment.instance);
                        consumed = true;
                    } else if (CategoryFragmentLabel.focused && CategoryFragmentLabel.selectedIndex == 0) {
                        CategoryFragmentLabel.instance.setFocused(false);
                        showFragment(HomeBarMenuFragment.instance);
                        consumed = true;
                    }
                    break;
                }

                if (PasswordFragment.focused) {
                    // Indices 0, 3, 6 and 9 are the left column of the three-wide keypad, where
                    // left is consumed so focus stays on the keypad.
                    if (PasswordFragment.selectedIndex == 0
                            || PasswordFragment.selectedIndex == 3
                            || PasswordFragment.selectedIndex == 6
                            || PasswordFragment.selectedIndex == 9) {
                        consumed = true;
                    }
                    break;
                }

                // On the series screen, left is consumed every time. From the season row it opens
                // the bar menu; from the episodes it returns to the season row.
                if (currentFragment instanceof SeriesFragment) {
                    if (SeasonFragmentLabel.focused) {
                        SeasonFragmentLabel.instance.setRowFocus(false);
                        showFragment(HomeBarMenuFragment.instance);
                    } else if (EpisodeFragmentLabel.focused) {
                        SeasonFragmentLabel.instance.setRowFocus(true);
                        EpisodeFragmentLabel.instance.setFocused(false);
                    }
                    consumed = true;
                    break;
                }

                if (currentSection.equals("0")) {
                    if (HomeLiveTvFragment.focused) {
                        // Live TV categories are three to a row (index % 3 == 0 is the left
                        // column) and category items two to a row (index % 2 == 0). Left from
                        // those edges moves one fragment further left.
                        if (HomeLiveTvFragment.selectedCategory.getIndex() % 3 == 0) {
                            showFragment(HomeCategoryFragment.instance);
                            consumed = true;
                        }
                    } else if (HomeCategoryFragment.focused) {
                        if (HomeCategoryFragment.selectedItem.getIndex() % 2 == 0) {
                            showFragment(HomeBarMenuFragment.instance);
                            consumed = true;
                        }
                    } else if (HomeMenuFragment.focused
                            && HomeMenuFragment.selectedCategory.getIndex() == 0) {
                        showFragment(HomeBarMenuFragment.instance);
                        consumed = true;
                    }
                    break;
                }

                // In the movie-style sections, left from column 0 opens the bar menu. With no
                // current card the bar menu still opens, but consumed stays false and
                // super.onKeyDown also receives the key.
                switch (currentSection) {
                    case "40":
                    case "50":
                    case "60":
                    case "70":
                    case "80":
                    case "90":
                    case "100":
                    case "110":
                    case "120":
                        if (MoviesContentFragment.focused) {
                            CardModel currentCard = MoviesContentFragment.currentCard;
                            if (currentCard != null) {
                                if (currentCard.col == 0) {
                                    showFragment(HomeBarMenuFragment.instance);
                                    consumed = true;
                                }
                            } else {
                                showFragment(HomeBarMenuFragment.instance);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (OptionsSubtitleFragment.focusRequested) {
                    // Right is consumed only at selectedOption, which showSubtitleOptions sets to
                    // the last subtitle row.
                    if (OptionsSubtitleFragment.selectedIndex == OptionsSubtitleFragment.selectedOption) {
                        consumed = true;
                    }
                    break;
                }

                if (SearchFragment.initialized) {
                    if (KeyboardFragment.focused) {
                        // Indices 5, 11, 17, 23, 29 and 35 form the right column of the keyboard.
                        if (KeyboardFragment.selectedIndex == 5
                                || KeyboardFragment.selectedIndex == 11
                                || KeyboardFragment.selectedIndex == 17
                                || KeyboardFragment.selectedIndex == 23
                                || KeyboardFragment.selectedIndex == 29
                                || KeyboardFragment.selectedIndex == 35) {
                            // Focus moves to the results only when no search is running and there
                            // are results to show. The key is consumed either way, so
                            // super.onKeyDown never receives it.
                            if (!SearchFragment.searching && SearchResultFragment.instance.hasResults()) {
                                SearchResultFragment.instance.setResultsFocus(true);
                                KeyboardFragment.instance.setFocused(false);
                            }
                            consumed = true;
                        }
                    } else if (KeyboardAdditionalsFragment.focused && KeyboardAdditionalsFragment.selectedIndex == 1) {
                        if (!SearchFragment.searching && SearchResultFragment.instance.hasResults()) {
                            SearchResultFragment.instance.setResultsFocus(true);
                            KeyboardAdditionalsFragment.instance.unfocus(false);
                        }
                        consumed = true;
                    } else if (SearchCategoryFragment.focused) {
                        if (!SearchFragment.searching && SearchResultFragment.instance.hasResults()) {
                            SearchResultFragment.instance.setResultsFocus(true);
                            SearchCategoryFragment.instance.setRowFocus(false);
                        }
                        consumed = true;
                    } else if (VodTypeFragmentLabel.focused && VodTypeFragmentLabel.selectedIndex == 1) {
                        if (!SearchFragment.searching && SearchResultFragment.instance.hasResults()) {
                            SearchResultFragment.instance.setResultsFocus(true);
                            VodTypeFragmentLabel.instance.setRowFocus(false);
                        }
                        consumed = true;
                    } else if (CategoryFragmentLabel.focused && CategoryFragmentLabel.selectedIndex == 1) {
                        if (!SearchFragment.searching && SearchResultFragment.instance.hasResults()) {
                            SearchResultFragment.instance.setResultsFocus(true);
                            CategoryFragmentLabel.instance.setFocused(false);
                        }
                        consumed = true;
                    }
                    break;
                }

                if (PasswordFragment.focused) {
                    if (PasswordFragment.selectedIndex == 2
                            || PasswordFragment.selectedIndex == 5
                            || PasswordFragment.selectedIndex == 8
                            || PasswordFragment.selectedIndex == 11) {
                        consumed = true;
                    }
                    break;
                }

                if (!(currentFragment instanceof SeriesFragment)
                        && (SeriesFragment.instance == null || !SeriesFragment.menuFocused)) {
                    if (currentSection.equals("0")) {
                        if (HomeCategoryFragment.focused) {
                            // Indices 1 and 3 are the right column of the first two rows of the
                            // two-wide category grid, so right from there opens live TV.
                            if (HomeCategoryFragment.selectedItem.getIndex() == 1 || HomeCategoryFragment.selectedItem.getIndex() == 3) {
                                showFragment(HomeLiveTvFragment.instance);
                                consumed = true;
                            }
                        } else if (HomeBarMenuFragment.hasFocus) {
                            showFragment(HomeCategoryFragment.instance);
                            consumed = true;
                        }
                    } else if (HomeBarMenuFragment.hasFocus) {
                        // Right from the bar menu opens the section's content. For search "10" the
                        // keyboard is focused as well; sections without a case here fall through
                        // to super.onKeyDown.
                        switch (currentSection) {
                            case "10":
                                showFragment(SearchFragment.instance);
                                KeyboardFragment.instance.setFocused(true);
                                consumed = true;
                                break;

                            case "40":
                            case "50":
                            case "60":
                            case "70":
                            case "80":
                            case "90":
                            case "100":
                            case "110":
                            case "120":
                                showFragment(MoviesContentFragment.instance);
                                consumed = true;
                                break;

                            default:
                                break;
                        }
                    }
                    break;
                }

                // Right from the season row moves focus to the episodes only when seasonLoaded is
                // false; the key is consumed in both cases.
                if (SeasonFragmentLabel.focused) {
                    SeasonFragmentLabel seasonLabel = SeasonFragmentLabel.instance;
                    if (!seasonLabel.seasonLoaded) {
                        seasonLabel.setRowFocus(false);
                        EpisodeFragmentLabel.instance.setFocused(true);
                    }
                    consumed = true;
                    break;
                }

                // Every other right key on the series screen is consumed. From the bar menu it
                // gives focus back to the series menu and its season row.
                if (HomeBarMenuFragment.hasFocus) {
                    showFragment(SeriesFragment.instance);
                    SeasonFragmentLabel.instance.setRowFocus(true);
                }
                consumed = true;
                break;

            default:
                break;
        }
        // Only keys no branch consumed reach the framework, and its answer becomes the return
        // value.
        if (!consumed && super.onKeyDown(keyCode, event)) {
            consumed = true;
        }
        return consumed;
    }

    /**
     * Sends the user to ErrorActivity when the error flag preference holds "1". Otherwise it makes
     * sure FlixService runs and shows at most one pending notice; if none is shown, it reopens the
     * current section or the PIN screen and restarts the idle timer.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The task failure callbacks below store "1" under this key before starting ErrorActivity,
        // so any return to this screen after such a failure ends it again.
        if (ActivityUtils.getStringPreference(instance, "70afd64c-5420-4e53-8247-6ebec8203b5a").equals("1")) {
            startActivity(new Intent(instance, ErrorActivity.class));
            finish();

        } else {
            Timer timer = FlixService.timer;

            //start service if not running
            boolean serviceRunning = false;
            // The running services are scanned for FlixService by class name, and the service is
            // started only when it is not in that list.
            ActivityManager manager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (FlixService.class.getName().equals(service.service.getClassName())) {
                    serviceRunning = true;
                    break;
                }
            }
            if (!serviceRunning) {
                startService(new Intent(this, FlixService.class));
            }

            //Show pending notices
            boolean canLoader = false;
            // The update notice is checked before the server message, and each is shown once,
            // guarded by its own boolean preference. A notice is shown by storing a title and text
            // in preferences and starting ErrorActivity.
            if (!resumeHandled) {
                if (!PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("8fc4e791-36ac-41b0-9e5c-7019aeb59d5c", false)
                        && apkUpdateMessage != null
                        && !apkUpdateMessage.isEmpty()) {

                    ActivityUtils.setBooleanPreference(instance, "8fc4e791-36ac-41b0-9e5c-7019aeb59d5c", true);
                    ActivityUtils.setStringPreference(instance, "7cd03596-27e2-42a4-9393-24a37a658898", "2a052f52-0124-484e-8c92-33910aaf2257");
                    ActivityUtils.setStringPreference(instance, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.message_title));
                    ActivityUtils.setStringPreference(instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", apkUpdateMessage);

                    startActivity(new Intent(instance, ErrorActivity.class));
                    if (exoPlayer != null && exoPlayer.v()) {
                        exoPlayer.Y(false);
                    }
                } else if (!PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("2fe62c1d-8622-40f6-89dd-a9cde70e7ec9", false)
                        && serverMessage != null
                        && !serverMessage.isEmpty()) {

                    // Only this branch sets resumeHandled. The next onResume therefore skips
                    // straight to the section, while after the update notice the next onResume
                    // goes on to check the server message.
                    resumeHandled = true;
                    ActivityUtils.setBooleanPreference(instance, "2fe62c1d-8622-40f6-89dd-a9cde70e7ec9", true);
                    ActivityUtils.setStringPreference(instance, "7cd03596-27e2-42a4-9393-24a37a658898", "2a052f52-0124-484e-8c92-33910aaf2257");
                    ActivityUtils.setStringPreference(instance, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.message_title));
                    ActivityUtils.setStringPreference(instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", serverMessage);

                    startActivity(new Intent(instance, ErrorActivity.class));
                    if (exoPlayer != null && exoPlayer.v()) {
                        exoPlayer.Y(false);
                    }
                } else {
                    canLoader = true;
                }
            } else {
                resumeHandled = false;
                canLoader = true;
            }

            if (canLoader) {
                if (passwordMode) {
                    showPasswordScreen(true);
                } else if (!(currentFragment instanceof SeriesFragment)) {
                    // The series screen is left as it is. For the section already current,
                    // navigateTo only restores that section's focus and loads nothing.
                    navigateTo(currentSection, false);
                }
                // Every resume that reaches this point starts a fresh one-minute idle check.
                restartIdleTimer();
            }

        }
    }

    /**
     * Stores the card and stream details in the static PlaybackOptions fields, then starts
     * VideoPlayerActivity with a bare intent. The fields are set before the activity is started.
     */
    public static void startVideoPlayer(CardModel card, String videoUrl, String videoUrlSub,
                                        String favorite, String bookMarkPosition) {
        //Playback options
        PlaybackOptions.contentId = card.getIdContent();
        PlaybackOptions.subtitleUrl = videoUrlSub;

        PlaybackOptions.optionId = card.getIdOption();
        PlaybackOptions.mediaUrl = videoUrl;
        PlaybackOptions.card = card;
        PlaybackOptions.bookmarkPosition = bookMarkPosition;
        // Only the exact string "1" counts as a favorite. favorite and initialFavorite start
        // equal, so the two can be compared later.
        PlaybackOptions.favorite = favorite.equals("1");
        PlaybackOptions.initialFavorite = favorite.equals("1");

        Intent intent = new Intent(instance, VideoPlayerActivity.class);
        instance.startActivity(intent);
    }

    /**
     * Fetches the stream details of one content item with ContentTask and opens the full player on
     * success. It does nothing while a load is in progress; otherwise the content fragment takes
     * focus and the loading overlay shows before the request starts.
     */
    public final void playContent(final CardModel card, String contentId) {
        if (isLoading) {
            return;
        }
        showFragment(MoviesContentFragment.instance);
        ContentDTO item = new ContentDTO();
        item.setContentId(contentId);
        item.setIdOpt(card.getIdOption());
        showLoading(true);
        contentTask = new ContentTask(new ContentTask.ContentCallback() {
            @Override
            public void onFailure(boolean isConnected) {
                // Both failure paths set the error flag to "1", store a title and text under the
                // shared message keys, and replace this screen with ErrorActivity. isConnected
                // only decides which code and text are stored.
                if (isConnected) {
                    ActivityUtils.setStringPreference(instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
                    ActivityUtils.setStringPreference(instance, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.nointernet_title));
                    ActivityUtils.setStringPreference(instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", getString(R.string.nointernet_text_misc));
                } else {
                    ActivityUtils.setStringPreference(instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
                    ActivityUtils.setStringPreference(instance, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.nointernet_title));
                    ActivityUtils.setStringPreference(instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", getString(R.string.nointernet_text));
                }
                startActivity(new Intent(instance, ErrorActivity.class));
                instance.finish();
            }

            @Override
            public void onSuccess(ContentModel content) {
                startVideoPlayer(card, content.getRurlmedia(), content.getRurlmediasubt(),
                        content.getFavorite(), content.getBookMarkPosition());
                // The overlay is hidden after the player activity has been started, and isLoading
                // stays true for one more second.
                showLoading(false);
            }
        }, instance);
        contentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
    }

    /**
     * Showing takes effect at once and sets isLoading. Hiding waits one second on the main looper
     * before clearing isLoading and the overlay, so keys and navigation stay blocked for that
     * second.
     */
    public final void showLoading(boolean show) {
        if (show) {
            isLoading = true;
            if (lastSection != null) {
                // The overlay is fully opaque when the section left last was "120", and 0.9
                // otherwise, including when no section has been left yet.
                loadingView.setAlpha(lastSection.equals("120") ? 1.0f : 0.9f);
            } else {
                loadingView.setAlpha(0.9f);
            }
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // Posted to the main looper, so the views are changed on the UI thread even when the
            // caller is a task callback.
            final Handler handler = new Handler(HomeActivity.this.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLoading = false;
                    loadingView.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Switches to a section code in this order. It is blocked while loading; "120" first asks for
     * the PIN unless forced or already current; repeating the current section from the series
     * screen returns to that section's content; leaving "120" resets to home; "999" and "900" are
     * actions, not sections. Focus is then restored for the old section and, if the code changed,
     * the new one is loaded.
     */
    public final void navigateTo(String section, boolean force) {
        if (isLoading) {
            return;
        }

        // In this class only updatePinDots passes force true, after a correct PIN. Every other
        // request for "120" opens the PIN screen instead.
        if (section.equals("120")) {
            if (!section.equals(currentSection) && !force) {
                showPasswordScreen(false);
                return;
            }
        }

        // Asking again for the current section while the series screen or its menu holds focus
        // brings back that section's content and stops here.
        if ((SeriesFragment.menuFocused && section.equals(currentSection))
                || (currentFragment instanceof SeriesFragment && section.equals(currentSection))) {
            switch (currentSection) {
                case "0":
                    showHomeFragment();
                    showFragment(HomeCategoryFragment.instance);
                    break;

                case "10":
                    showSearchFragment(false);
                    SearchResultFragment.instance.setResultsFocus(true);
                    break;

                case "40":
                case "50":
                case "60":
                case "70":
                case "80":
                case "90":
                case "100":
                case "110":
                case "120":
                    showMoviesFragment(false);
                    showFragment(MoviesContentFragment.instance);
                    break;
            }
            return;
        }

        // Leaving "120" for another code first puts the screen back on home with currentSection
        // "0". The steps below therefore treat "0" as the section being left; for example, "120"
        // to "40" records lastSection "0".
        if (currentSection != null && currentSection.equals("120") && !currentSection.equals(section)) {
            currentSection = "0";
            showHomeFragment();
            showFragment(HomeCategoryFragment.instance);
        }

        // Calls the framework's back handling directly, bypassing this class's onBackPressed.
        if (section.equals("999")) {
            super.onBackPressed();
            return;
        }

        // "900" opens settings without changing currentSection and gives focus back to the current
        // section's content. For codes without a case here, focus is left as it is.
        if(currentSection != null && section.equals("900")){
            startActivity(new Intent(this, SettingsActivity.class));
            switch (currentSection){
                case "0":
                    showFragment(HomeCategoryFragment.instance);
                    return;
                case "10":
                    showFragment(SearchFragment.instance);
                    SearchResultFragment.instance.setResultsFocus(true);
                    return;
                case "40":
                case "50":
                case "60":
                case "70":
                case "80":
                case "90":
                case "100":
                case "110":
                    showFragment(MoviesContentFragment.instance);
                    return;
                default:
                    break;
            }
            return;
        }

        if (currentSection != null) {
            // Recorded before currentSection changes, so showLoading can read which section was
            // just left.
            lastSection = currentSection;

            switch (currentSection) {
                case "0":
                    if(HomeLiveTvFragment.focused){
                        this.showFragment(HomeLiveTvFragment.instance);
                    }else if(HomeMenuFragment.focused){
                        this.showFragment(HomeMenuFragment.instance);
                    }else{
                        showFragment(HomeCategoryFragment.instance);
                    }
                    break;

                case "10":
                    showFragment(SearchFragment.instance);
                    SearchResultFragment.instance.setResultsFocus(true);
                    break;

                case "40":
                case "50":
                case "60":
                case "70":
                case "80":
                case "90":
                case "100":
                case "110":
                case "120":
                    showFragment(MoviesContentFragment.instance);
                    break;
            }
        }

        // A new section is loaded only when the code differs from the current one. Repeating a
        // code only goes through the focus restore above.
        if (currentSection == null || !currentSection.equals(section)) {
            currentSection = section;

            switch (section) {
                case "0":
                    showHomeFragment();
                    break;

                case "10":
                case "40":
                case "70":
                case "80":
                case "90":
                case "100":
                case "110":
                case "120":
                    // These codes go through loadSection without forceReload, so a section whose
                    // data is still cached is shown without a new request.
                    loadSection(section, "0", false);
                    break;

                case "30":
                    // Live TV resets the favorite label instance and the saved LiveActivityEpg
                    // state, then loads data through EpgLoadTask with option "82" and content "0".
                    LiveTvFavoriteFragmentLabel.instance = null;
                    ContentDTO item = new ContentDTO();
                    item.setIdOpt("82");
                    item.setContentId("0");

                    //Clear Last LiveActivityEpg status
                    LiveActivityEpg.savedStatus = "82";
                    LiveActivityEpg.savedChannelId = "0";
                    LiveActivityEpg.currentChannel = null;

                    showLoading(true);
                    epgTask = new EpgLoadTask(new HomeContentCallback(this), instance);
                    epgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
                    break;

                case "50":
                case "60":
                    // "50" and "60" pass forceReload, so they always reload and never reuse the
                    // cache.
                    loadSection(section, "0", true);
                    // Called with forceReload true for these two codes.
                    break;
            }
        }
    }

    /**
     * Empties playerContainer even when there is no player. On the first initPlayer call exoPlayer
     * is still null, so the not-yet-created playerView is not touched.
     */
    public final void releasePlayer() {
        // The player view is removed from the container before the player is dropped, so no stale
        // view is left behind for the next initPlayer.
        playerContainer.removeAllViews();
        if (exoPlayer != null) {
            exoPlayer.Y(true);
            exoPlayer.M();
            exoPlayer.R();
            exoPlayer = null;
            trackSelector = null;
            playerView.setPlayer(null);
            playerView.removeAllViews();
        }
    }

    /**
     * Fetches section data with HomeTask unless the cache can be used. The success callback routes
     * the data by section: "10" to the search categories, "200" to the series seasons, and
     * everything else into the movies cache.
     */
    public final void loadSection(final String section, String column, boolean forceReload) {
        // The movies fragment caches the data of the last section it loaded. Asking for that same
        // section again reuses the cached JSON without a request, unless forceReload is set.
        if (!MoviesContentFragment.cachedSection.equals(section) || forceReload) {
            showLoading(true);
            sectionTask = new HomeTask(new HomeTask.HomeCallback() {
                @Override
                public void onSuccess(String data) {
                    // Search data goes into SearchCategoryFragment.categoriesJson, and the search
                    // screen opens with its category row focused.
                    if (section.equals("10")) {
                        SearchCategoryFragment.categoriesJson = data;
                        showSearchFragment(true);
                    }else if (section.equals("200")) {
                        SeasonFragmentLabel.seasonJson = data;

                        // When L returns a series fragment for which o() holds, it is reused only
                        // if A is true: it becomes currentFragment and its season is loaded.
                        // Otherwise a new SeriesFragment is created, stored in currentFragment and
                        // passed to f with the same string.
                        androidx.fragment.app.d_2 seriesFragment = HomeActivity.this.m().L("26101403");
                        androidx.fragment.app.j_2 fragmentManager = HomeActivity.this.m();
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

                        if (seriesFragment != null && seriesFragment.o()){
                            if (seriesFragment.A){
                                transaction.m(seriesFragment);
                                if (currentFragment != null && currentFragment.o()){
                                    transaction.j(currentFragment);
                                    currentFragment = seriesFragment;
                                }
                                showFragment(SeriesFragment.instance);
                                SeasonFragmentLabel.instance.loadSeason();
                            }
                        }else{
                            if (currentFragment != null && currentFragment.o()){
                                transaction.j(currentFragment);
                            }
                            currentFragment = new SeriesFragment();
                            transaction.f(R.id.content_fragment, currentFragment, "26101403", 1);
                        }
                        transaction.d();

                    } else {
                        // Storing the section in cachedSection is what sends a later call for the
                        // same section down the cache branch. For example, after "40" and then
                        // "10", which leaves the cache alone, going back to "40" shows the stored
                        // JSON without a request.
                        MoviesContentFragment.jsonData = data;
                        MoviesContentFragment.cachedSection = section;
                        showMoviesFragment(true);
                    }
                    showLoading(false);
                    // Ends the key block that started after a correct PIN, now that section "120"
                    // is on screen.
                    if(section.equals("120")) pinVerified = false;
                }

                @Override
                public void onFailure(boolean isConnected) {
                    // Same error handling as in playContent: the flag, code, title and text are
                    // stored, then ErrorActivity replaces this screen.
                    if (isConnected) {
                        ActivityUtils.setStringPreference(instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                        ActivityUtils.setStringPreference(instance, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
                        ActivityUtils.setStringPreference(instance, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.nointernet_title));
                        ActivityUtils.setStringPreference(instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", getString(R.string.nointernet_text_misc));
                    } else {
                        ActivityUtils.setStringPreference(instance, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                        ActivityUtils.setStringPreference(instance, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
                        ActivityUtils.setStringPreference(instance, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.nointernet_title));
                        ActivityUtils.setStringPreference(instance, "2ddc507e-8b1b-48ae-8689-bb107fd36add", getString(R.string.nointernet_text));
                    }
                    startActivity(new Intent(instance, ErrorActivity.class));
                    instance.finish();
                }
            }, instance);
            // The section code and column are passed to the task as two string parameters, in that
            // order.
            sectionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, section, column);

        } else {
            showMoviesFragment(false);
            // The cached section "120" is shown at once, so the key block of a correct PIN ends here.
            pinVerified = false;
        }
    }

    /**
     * Reuses the fragment found through L when o() holds, calling loadMovies(isJsonChanged) on it.
     * Otherwise it creates a MoviesFragment, makes it currentFragment and adds it under the same
     * string; a newly created fragment gets no loadMovies call here.
     */
    public final void showMoviesFragment(boolean isJsonChanged) {
        androidx.fragment.app.d_2 moviesFragment = m().L("26101401");
        androidx.fragment.app.j_2 fragmentManager = m();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

        if (moviesFragment != null && moviesFragment.o()){
            if (moviesFragment.A){
                transaction.m(moviesFragment);
                if (currentFragment != null && currentFragment.o()){
                    transaction.j(currentFragment);
                    currentFragment = moviesFragment;
                }
            }
            // Runs for a found fragment even when A is false, in which case currentFragment is not
            // changed.
            MoviesContentFragment.instance.loadMovies(isJsonChanged);
        }else{
            if (currentFragment != null && currentFragment.o()){
                transaction.j(currentFragment);
            }
            currentFragment = new MoviesFragment();
            transaction.f(R.id.content_fragment, currentFragment, "26101401", 1);
        }
        transaction.d();
    }

    /**
     * Reuses the search fragment found through L when o() and A hold, and can put focus on its
     * category row. Otherwise it creates a SearchFragment as the new currentFragment.
     */
    public final void showSearchFragment(boolean focusCategories) {
        androidx.fragment.app.d_2 searchFragment = m().L("26101404");
        androidx.fragment.app.j_2 fragmentManager = m();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

        if (searchFragment != null && searchFragment.o()){
            if (searchFragment.A){
                transaction.m(searchFragment);
                if (currentFragment != null && currentFragment.o()){
                    transaction.j(currentFragment);
                    currentFragment = searchFragment;
                }
                showFragment(SearchFragment.instance);
                // Only the loadSection callback passes true, so the category row is focused just
                // after fresh category data arrives.
                if(focusCategories){
                    SearchCategoryFragment.instance.setRowFocus(true);
                }
            }
        }else{
            if (currentFragment != null && currentFragment.o()){
                transaction.j(currentFragment);
            }
            currentFragment = new SearchFragment();
            transaction.f(R.id.content_fragment, currentFragment, "26101404", 1);
        }
        transaction.d();
    }

    /**
     * Unlike the movies and search versions, this reuses the home fragment whenever o() holds,
     * without testing A, and then gives focus to the category fragment.
     */
    public final void showHomeFragment() {
        androidx.fragment.app.d_2 homeFragment = m().L("26101402");
        androidx.fragment.app.j_2 fragmentManager = m();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

        if (homeFragment != null && homeFragment.o()){
            transaction.m(homeFragment);
            if (currentFragment != null && currentFragment.o()){
                transaction.j(currentFragment);
                currentFragment = homeFragment;
            }
            showFragment(HomeCategoryFragment.instance);
        }else{
            if (currentFragment != null && currentFragment.o()){
                transaction.j(currentFragment);
            }
            currentFragment = new HomeInfoFragment();
            transaction.f(R.id.content_fragment, currentFragment, "26101402", 1);
        }
        transaction.d();
    }

    /**
     * Moves focus to one fragment: each fragment class whose instance exists gets its static focus
     * flag set to whether it is the target, the target's view requests focus, and highlight state
     * follows. A null argument only logs.
     */
    public final void showFragment(Object nextFragment) {
        if (nextFragment != null) {
            // The stop broadcast is sent on every focus change while the home category fragment
            // exists, not only when the home screen is on display.
            if (HomeCategoryFragment.instance != null) {
                sendOnStopBroadcast();
                Fragment categoryFragment = HomeCategoryFragment.instance;
                // The selected card's highlight follows the category flag, so it turns off
                // whenever focus moves away from the categories.
                boolean categoryFocused = nextFragment instanceof HomeCategoryFragment;
                HomeCategoryFragment.focused = categoryFocused;
                if (categoryFocused) {
                    categoryFragment.getView().requestFocus();
                }
                CardPlayerHolder categoryPresenter = HomeCategoryFragment.selectedPresenter;
                if (categoryPresenter != null) {
                    categoryPresenter.setHighlighted(categoryFocused);
                }
            }

            if (HomeMenuFragment.instance != null) {
                HomeMenuFragment.focused = nextFragment instanceof HomeMenuFragment;
                if (HomeMenuFragment.focused) {
                    HomeMenuFragment.instance.getView().requestFocus();
                }
                HomeCategoryHolder menuPresenter = HomeMenuFragment.selectedPresenter;
                if (menuPresenter != null) {
                    menuPresenter.setHighlighted(HomeMenuFragment.focused);
                }
            }

            if (HomeLiveTvFragment.instance != null) {
                HomeLiveTvFragment.focused = nextFragment instanceof HomeLiveTvFragment;
                if (HomeLiveTvFragment.focused) {
                    HomeLiveTvFragment.instance.getView().requestFocus();
                }
                HomeCategoryHolder liveTvPresenter = HomeLiveTvFragment.selectedPresenter;
                if (liveTvPresenter != null) {
                    liveTvPresenter.setHighlighted(HomeLiveTvFragment.focused);
                }
            }

            if (MoviesContentFragment.instance != null) {
                MoviesContentFragment.focused = nextFragment instanceof MoviesContentFragment;
                if (MoviesContentFragment.focused) {
                    MoviesContentFragment.instance.getView().requestFocus();
                }
            }

            if (MoviesFragmentLabel.instance != null) {
                MoviesFragmentLabel.focused = nextFragment instanceof MoviesFragmentLabel;
                if (MoviesFragmentLabel.focused) {
                    MoviesFragmentLabel.instance.getView().requestFocus();
                }
            }

            // The bar content layout is resized with a 500 ms ResizeAnimation. It uses the
            // divider-space dimension when the bar menu loses focus and the full-bar dimension
            // when the bar menu gains it.
            if (HomeBarMenuFragment.instance != null) {
                HomeBarMenuFragment.hasFocus = nextFragment instanceof HomeBarMenuFragment;
                if (HomeBarMenuFragment.hasFocus) {
                    HomeBarMenuFragment.instance.getView().requestFocus();
                }

                int bottomSpace = HomeActivity.instance.getResources()
                        .getDimensionPixelSize(R.dimen.bar_menu_divider_space_phone);
                if (!HomeBarMenuFragment.hasFocus) {
                    Animation anim = new ResizeAnimation(
                            HomeActivity.instance.barContentLayout,
                            HomeActivity.instance.barContentLayout.getLayoutParams().height,
                            HomeActivity.instance.barContentLayout.getLayoutParams().height,
                            bottomSpace,
                            HomeActivity.instance.barContentLayout.getLayoutParams().width
                    );
                    anim.setDuration(500);
                    HomeActivity.instance.barContentLayout.startAnimation(anim);
                } else {
                    bottomSpace = HomeActivity.instance.getResources().getDimensionPixelSize(R.dimen.poster_bar_menu_full_phone);
                    Animation anim = new ResizeAnimation(
                            HomeActivity.instance.barContentLayout,
                            HomeActivity.instance.barContentLayout.getLayoutParams().height,
                            HomeActivity.instance.barContentLayout.getLayoutParams().height,
                            bottomSpace,
                            HomeActivity.instance.barContentLayout.getLayoutParams().width
                    );
                    anim.setDuration(500);
                    HomeActivity.instance.barContentLayout.startAnimation(anim);
                }
            }

            // Series focus goes through setMenuFocused rather than a field, so SeriesFragment can
            // react to the change.
            if (SeriesFragment.instance != null) {
                SeriesFragment.instance.setMenuFocused(nextFragment instanceof SeriesFragment);
            }

            // n(0) is called on the keypad every time the fragment exists, whichever fragment is
            // the target.
            if (PasswordFragment.instance != null) {
                PasswordFragment.focused = nextFragment instanceof PasswordFragment;
                if (PasswordFragment.focused) {
                    PasswordFragment.instance.getView().requestFocus();
                }
                PasswordFragment.instance.n(0);
            }

            d_2 searchFragment = SearchFragment.instance;
            // The assignment inside the condition updates SearchFragment.initialized on every
            // switch while a search fragment exists; onKeyDown uses that flag to route keys to the
            // search branches. Only when it becomes true is requestFocus called on the search
            // fragment's G.
            if (searchFragment != null && (SearchFragment.initialized = nextFragment instanceof SearchFragment)) {
                searchFragment.G.requestFocus();
            }

        } else {
            Log.d(TAG, "Fragment null");
        }
    }

    /**
     * Replaces any running idle timer with a new one that runs IdleCheckTask once, after 60 000
     * ms.
     */
    public final void restartIdleTimer(){
        if(idleTimer != null){
            idleTimer.cancel();
            idleTimer = null;
        }
        idleTimer = new Timer();
        IdleCheckTask idleCheckTask = new IdleCheckTask(this);
        idleTimer.schedule(idleCheckTask,(60*1*1000)); //check again after one minute
    }

    /**
     * Sends an "OnStop" intent with no extras to the entries stored in manager.c under that
     * action. Under the lock on manager.b, matching entries are collected and queued in manager.d
     * with the intent, and message 1 is sent to manager.e unless one is already waiting.
     */
    public final void sendOnStopBroadcast(){
        HashMap params = new HashMap();
        Intent intent = new Intent("OnStop");

        Iterator iterator = params.entrySet().iterator();
        Map.Entry entry;
        String val;

        while (iterator.hasNext()) {
            entry = (Map.Entry)iterator.next();
            val = (String)entry.getValue();
            intent.putExtra((String) entry.getKey(), val);
        }

        // The whole match and queue step runs under the lock on manager.b, so the entry lists and
        // flags are not changed by another thread partway through.
        u0.a_2 manager = u0.a_2.a(this);
        synchronized(manager.b) {
            String action = intent.getAction();
            String resolvedType = intent.resolveTypeIfNeeded(manager.a.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            // The verbose matching logs below appear only for intents that set this flag.
            boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + resolvedType + " scheme " + scheme + " of intent " + intent);
            }
            // With no entries stored for "OnStop", nothing is queued and nothing is sent.
            ArrayList entries = manager.c.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }

                ArrayList<u0.a_2.c_2> receivers = null;
                for(int i = 0; i < entries.size(); ++i) {
                    u0.a_2.c_2 receiver = (u0.a_2.c_2)entries.get(i);
                    if(debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + receiver.a);
                    }
                    // An entry's c flag marks it as already collected during this pass, so an
                    // entry listed twice is added once. The flags are cleared again after the
                    // loop.
                    if(receiver.c) {
                        if(debug) {
                            Log.v("LocalBroadcastManager", "  Filter\'s target already added");
                        }
                    } else {
                        int match = receiver.a.match(action, resolvedType, scheme, data, categories, "LocalBroadcastManager");
                        // IntentFilter.match returns a negative code on failure, so zero or above
                        // means the filter matched.
                        if(match >= 0) {
                            if(debug) {
                                Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }

                            if(receivers == null) {
                                receivers = new ArrayList<u0.a_2.c_2>();
                            }

                            receivers.add(receiver);
                            receiver.c = true;
                        } else if(debug) {
                            String reason;
                            switch(match) {
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                            }

                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }

                // The c flags are reset before queuing, so the next broadcast can collect these
                // entries again.
                if(receivers != null) {
                    for(int i = 0; i < receivers.size(); ++i) {
                        receivers.get(i).c = false;
                    }

                    manager.d.add(new u0.a_2.b(intent, receivers));
                    // Checking hasMessages(1) first avoids putting a second message 1 on the
                    // handler while one is already waiting.
                    if(!manager.e.hasMessages(1)) {
                        manager.e.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    //////////////////////////////////////
    //Password Screen

    public final void bindCardDetails(CardModel card, final boolean isVertical){
        // Fills the info panel from a card; a null card leaves the panel as it was. The poster
        // request's listener b logs any exception and then sets the default poster image.
        if(card != null) {
            // The vertical flag picks the vertical HD poster URL and, further down, also hides the
            // country row.
            e1.b posterRequest = e1.e_2.h(instance).d(isVertical?card.getHdPosterUrlVertical():card.getHdPosterUrl());
            posterRequest.n =
                    new b2.c_2() {
                        @Override
                        public void b(Exception e, Object model) {
                            if(e != null){
                                b1_2.m(e, new StringBuilder("Error: "), TAG);
                            }
                            posterImage.setImageResource(R.drawable.flix_360x360);
                        }
                        @Override
                        public void a(Object resource, Object model) {
                        }
                    };
            posterRequest.g();
            posterRequest.h(posterImage);

            // For option ids "9993", "9996", "9994" and "9992", the extra, actors and genre rows
            // are hidden and only the title and plot are set.
            if (!card.getIdOption().equals("9993") && !card.getIdOption().equals("9996") && !card.getIdOption().equals("9994") && !card.getIdOption().equals("9992")) {
                extraLayout.setVisibility(View.VISIBLE);
                actorsLayout.setVisibility(View.VISIBLE);
                genreLayout.setVisibility(View.VISIBLE);

                yearText.setText((card.getYear().equals("null") ? "" : card.getYear()));

                // A score above 10 is divided by 10 and shown with one decimal, so "75" gives 7.5
                // and "8" gives 8.0. An unparsable rating keeps "0"; the max-rating suffix is
                // appended in every case.
                String exactScore = "0";
                try {
                    Double score = Double.valueOf(card.getStarRating());
                    if (score > 10) {
                        score = score / 10;
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    exactScore = decimalFormat.format(score);
                } catch (Exception e) {
                }

                exactScore += getString(R.string.max_rating);
                imdbRatingText.setText(exactScore);
                int drawableRes = ActivityUtils.getRatingDrawable(card.getRated());
                // A zero drawable id leaves the previous rating image in place rather than
                // clearing it.
                if (drawableRes > 0) {
                    ratingImage.setImageDrawable(getResources().getDrawable(drawableRes, getTheme()));
                }

                // ActivityUtils.formatRuntime produces the duration text from the card's raw
                // length value.
                durationText.setText(ActivityUtils.formatRuntime(card.getLenght()));
                actorsText.setText(card.getActors().equals("null") ? "" : card.getActors());
                genreText.setText(card.getGenre().equals("null") ? "" : card.getGenre());

                // The country row is shown only in the horizontal layout, and only when the value
                // is neither empty nor the string "null".
                if (!isVertical && !card.getCountry().equals("null")&& !card.getCountry().isEmpty()) {
                    countryText.setVisibility(View.VISIBLE);
                    countryTitleText.setVisibility(View.VISIBLE);
                    countryText.setText(card.getCountry());
                } else {
                    countryText.setVisibility(View.GONE);
                    countryTitleText.setVisibility(View.GONE);
                }
            } else {
                extraLayout.setVisibility(View.GONE);
                actorsLayout.setVisibility(View.GONE);
                genreLayout.setVisibility(View.GONE);
            }
            // Title and plot are set for every card, including the option ids that hide the extra
            // rows, with "null" shown as empty.
            titleText.setText(card.getTitle().equals("null") ? "" : card.getTitle());
            plotText.setText(card.getPlot().equals("null") ? "" : card.getPlot());
        }
    }

    /**
     * With isNew, opens the two-step flow: the entry must first match the stored PIN, and the next
     * one becomes the new PIN. Without it, opens the check for section "120", where a matching
     * entry opens the section at once.
     */
    public final void showPasswordScreen(boolean isNew) {
        settingNewPin = isNew;
        passwordMode = isNew;

        pinInput = "";
        updatePinDots();
        // Read again on every opening, so a PIN saved by a previous flow is the one checked.
        storedPin = ActivityUtils.getStringPreference(instance, "pin");

        descriptionText.setText(getString(isNew ? R.string.password_first : R.string.password_set));
        messageText.setText("");
        passwordLayout.setVisibility(View.VISIBLE);
        showFragment(PasswordFragment.instance);
    }

    /**
     * Handles a keypad key. "cancel" deletes the last digit, or closes the PIN screen when the
     * entry is empty; "done" acts on a full four-digit entry; any other key is appended as a
     * digit, up to four.
     */
    public final void onPinKey(String key) {
        switch (key) {
            case "cancel":
                // With nothing typed, cancel closes the PIN screen through resetToHome instead of
                // deleting a digit.
                if (pinInput.length() == 0) {
                    resetToHome();
                } else {
                    pinInput = pinInput.substring(0, pinInput.length() - 1);
                    updatePinDots();
                }
                break;

            case "done":
                if (pinInput.length() == 4) {
                    // In the first step, a match moves on to the second step and a mismatch shows
                    // an error. The entry is cleared in both cases.
                    if (settingNewPin) {
                        if (pinInput.equals(storedPin)) {
                            settingNewPin = false;
                            pinInput = "";
                            descriptionText.setText(getString(R.string.password_second));
                        } else {
                            messageText.setText(getResources().getString(R.string.password_incorrect_error));
                        }
                        pinInput = "";
                        updatePinDots();
                    } else {
                        // In the second step the entry is saved as the new "pin" preference. It is
                        // also handed to d_2.queue as a pending item, together with the subtitle
                        // and language preferences, before the screen closes.
                        ActivityUtils.setStringPreference(instance, "pin", pinInput);
                        CardDTO item = new CardDTO();

                        item.setToken3("Set");
                        item.setToken1(pinInput);
                        item.setToken2(ActivityUtils.getStringPreference(instance, "subtitle"));
                        item.setToken4(ActivityUtils.getStringPreference(instance, "language"));

                        PendingDataModel pendingDataModel = new PendingDataModel();
                        pendingDataModel.setType("PENDING_TYPE_PIN_LANGUAGE_SUBTITLES");
                        pendingDataModel.setData(item.getJsonString());

                        // The pending item carries the PIN, subtitle and language as the JSON
                        // string of a CardDTO with "Set" as its third token.
                        androidx.leanback.transition.d_2.queue(pendingDataModel);

                        resetToHome();
                    }
                } else {
                    messageText.setText(getResources().getString(R.string.password_length_error));
                }
                break;

            default:
                // Digits past the fourth are ignored, so pinInput never holds more than four
                // characters.
                if (pinInput.length() < 4) {
                    pinInput += key;
                    updatePinDots();
                }
                break;
        }
    }


    /**
     * Redraws the four dots for pinInput's length. With a non-empty entry it updates keypad entry
     * 9 and acts on a full entry: in the first step of the new-PIN flow a match moves to the
     * second step, and for section "120" a match sets pinVerified and opens the section.
     * Mismatches show an error and clear the entry.
     */
    public final void updatePinDots() {
        for (int i = 0; i < pinInput.length(); i++) {
            switch (i) {
                case 0:
                    passDot1.setImageResource(R.drawable.password_intput_on);
                    break;
                case 1:
                    passDot2.setImageResource(R.drawable.password_intput_on);
                    break;
                case 2:
                    passDot3.setImageResource(R.drawable.password_intput_on);
                    break;
                case 3:
                    passDot4.setImageResource(R.drawable.password_intput_on);
                    break;
            }
        }

        // Dots from the current length up to the fourth are turned off. With length 2, for
        // example, dots 3 and 4 go off.
        for (int i = pinInput.length(); i < 4; i++) {
            switch (i) {
                case 0:
                    passDot1.setImageResource(R.drawable.password_intput_off);
                    break;
                case 1:
                    passDot2.setImageResource(R.drawable.password_intput_off);
                    break;
                case 2:
                    passDot3.setImageResource(R.drawable.password_intput_off);
                    break;
                case 3:
                    passDot4.setImageResource(R.drawable.password_intput_off);
                    break;
            }
        }

        //Cancel Button
        if (pinInput.length() > 0) {
            // Typing clears any earlier error text, and entry 9 of the keypad is updated as soon
            // as one digit is present.
            messageText.setText("");
            PasswordFragment.instance.rowsAdapter.j(9,
                    PasswordFragment.instance.getResources().getString(R.string.clear) + "#div#9");
            PasswordFragment.instance.rowsAdapter.d(9, 1);

            if (pinInput.length() == 4) {
                // settingNewPin and passwordMode together mark the first step of the isNew flow.
                // In the second step both branches are skipped, so a full entry waits for the
                // "done" key in onPinKey.
                if (settingNewPin && passwordMode) {
                    if (pinInput.equals(storedPin)) {
                        settingNewPin = false;
                        descriptionText.setText(getString(R.string.password_second));
                        PasswordFragment.instance.updateCancelKey();
                    } else {
                        messageText.setText(getResources().getString(R.string.password_incorrect_error));
                    }
                    pinInput = "";
                    updatePinDots();
                } else {
                    if (!passwordMode) {
                        if (pinInput.equals(storedPin)) {
                            // Set before navigateTo, so onKeyDown swallows keys until loadSection
                            // has shown section "120" and cleared the flag.
                            pinVerified = true;
                            navigateTo("120", true);
                            passwordLayout.setVisibility(View.GONE);
                        } else {
                            messageText.setText(getResources().getString(R.string.password_incorrect_error));
                            pinInput = "";
                            updatePinDots();
                        }
                    }
                }
            }
        } else {
            PasswordFragment.instance.updateCancelKey();
        }
    }

    /**
     * Closes the PIN screen and gives focus back to the current section's content.
     */
    public final void resetToHome() {
        passwordMode = false;
        passwordLayout.setVisibility(View.GONE);
        // Sections without a case here, such as "10" or "120", get no showFragment call, so the
        // focus flags stay as they were.
        switch (currentSection) {
            case "0":
                showFragment(HomeCategoryFragment.instance);
                break;

            case "40":
            case "50":
            case "60":
            case "70":
            case "80":
            case "90":
            case "100":
            case "110":
                showFragment(MoviesContentFragment.instance);
                break;
        }
    }

    /**
     * Shows the subtitle panel for a card: it fills the info panel, plays the card's trailer in
     * the preview player, rebuilds the options list and focuses it. Subtitle rows are added only
     * for option "9999".
     */
    public final void showSubtitleOptions(CardModel currentCard){
        subtitleLayout.setVisibility(View.VISIBLE);
        bindCardDetails(currentCard, false);
        // Option "9996" (live TV) starts after the live trailer delay.
        playStream(currentCard.getTrailerUrl(),
                "video",
                currentCard.getIdOption().equals("9996")
        );

        OptionsSubtitleFragment fragment = OptionsSubtitleFragment.instance;
        fragment.rowsAdapter.i();

        // English and Spanish rows are added only for ids that are neither empty nor the string
        // "null". Each row holds its label, the card and a value of 0 for English or 1 for
        // Spanish.
        if(currentCard.getIdOption().equals("9999")) {
            ArrayList<Object[]> subtitles = new ArrayList<>();
            if (!currentCard.getIdEng().isEmpty() && !currentCard.getIdEng().equals("null")) {
                subtitles.add(new Object[]{
                        fragment.getResources().getString(R.string.english),
                        currentCard,
                        0
                });
            }
            // With both ids, the rows are English and Spanish and lastOption is 1. With only
            // Spanish, or only English, lastOption is 0, the single row.
            int lastOption;
            if (!currentCard.getIdEsp().isEmpty() && !currentCard.getIdEsp().equals("null")) {
                subtitles.add(new Object[]{
                        fragment.getResources().getString(R.string.spanish),
                        currentCard,
                        1
                });
                // The Spanish row is the last one, at 0 when there is no English row.
                lastOption = subtitles.size() - 1;
            } else {
                lastOption = 0;
            }

            // onKeyDown consumes right at this index, so it must match the last row added.
            OptionsSubtitleFragment.selectedOption = lastOption;
            fragment.rowsAdapter.h(subtitles);
        }

        fragment.l(fragment.rowsAdapter);
        if(fragment.rowsAdapter.f() > 0){
            fragment.n(0);
        }
        // Sets focusRequested in OptionsSubtitleFragment, which makes onKeyDown and onBackPressed
        // route keys to the options.
        OptionsSubtitleFragment.instance.setHasFocus(true);
    }

    /**
     * Runs on the main thread one second after the idle timer fires. It compares the current time
     * with the stored time plus timeoutMinutes: past that point it checks the user with the server
     * through UserTask, otherwise it restarts the one-minute timer.
     */
    public static final class IdleCheckRunnable implements Runnable {
        public final IdleCheckTask task;

        public IdleCheckRunnable(IdleCheckTask task){
            this.task = task;
        }

        @Override
        public void run() {
            // Both times are in milliseconds since the epoch; the stored one is read from a
            // preference string.
            long now = new Date().getTime();
            String prevTimeStr = ActivityUtils.getStringPreference(instance, "6da3ddd1-bdb4-4361-974d-0ce7da7cd581");
            long prevTime = Long.parseLong(prevTimeStr);
            // For example, a stored 1 000 000 ms and timeoutMinutes "5" give 1 000 000 + 5 × 60
            // 000 = 1 300 000 ms. At 1 250 000 ms the timer restarts; from 1 300 000 ms on the
            // user is checked.
            long finalTime = prevTime + (Long.parseLong(timeoutMinutes)*60*1000);

            // The boundary is inclusive, so reaching finalTime exactly counts as timed out.
            if(now >= finalTime) {
                //Check the user against the server
                HomeActivity activity = task.activity;
                UserDTO user = new UserDTO();
                user.setEquipment(ActivityUtils.getStringPreference(instance, "user_id"));
                user.setApkVersion(ActivityUtils.getAppVersion(instance));
                user.setCodSeg(ActivityUtils.getStringPreference(instance, "cod_seg"));
                activity.userTask = new UserTask(new HomeUserCallback(activity), instance);
                activity.userTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user);
            }else{
                // No new timer is created in the other branch, so restarting after the user check
                // depends on the code that runs after UserTask.
                task.activity.restartIdleTimer();
            }
        }
    }

    /**
     * A TimerTask that runs on the Timer's own thread. It cancels and clears the static idleTimer,
     * then posts IdleCheckRunnable to the main looper with a one-second delay, so the check runs
     * on the UI thread.
     */
    public static final class IdleCheckTask extends TimerTask {
        public final HomeActivity activity;

        public IdleCheckTask(HomeActivity activity){
            this.activity = activity;
        }

        @Override
        public void run() {
            //dispose current timer
            if(idleTimer != null){
                // Clearing the static field lets restartIdleTimer create a fresh Timer, since a
                // cancelled Timer cannot be scheduled again.
                idleTimer.cancel();
                idleTimer = null;
            }
            // Posted through a Handler on the main looper because this method runs on the Timer
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(new IdleCheckRunnable(IdleCheckTask.this), 1000);
        }
    }

    /**
     * Back from the subtitle options posts a HomeRefreshRunnable; on the series screen the
     * next-episode countdown is stopped first. Otherwise back steps up one level: the PIN screen
     * closes, the movies label returns to content, the series menu returns to its section, the bar
     * menu returns home, and anything else opens the bar menu.
     */
    @Override
    public final void onBackPressed() {
        // The countdown is marked cancelled and its timer stopped before the refresh is posted, so
        // it cannot fire after the panel closes.
        if (OptionsSubtitleFragment.focusRequested) {
            if(currentFragment instanceof SeriesFragment){
                EpisodeFragmentLabel.instance.countdownCancelled = true;
                if (EpisodeFragmentLabel.countdownTimer != null) {
                    EpisodeFragmentLabel.countdownTimer.cancel();
                    EpisodeFragmentLabel.countdownTimer = null;
                }
                instance.runOnUiThread(new HomeRefreshRunnable(instance));
            }else{
                runOnUiThread(new HomeRefreshRunnable(this));
            }
        }else{
            // These checks run in a fixed order, so if several flags are set at once, the first
            // one in this list decides what back does.
            if (PasswordFragment.focused
                    || MoviesFragmentLabel.focused
                    || SeriesFragment.menuFocused
                    || HomeBarMenuFragment.hasFocus) {
                if (PasswordFragment.focused) {
                    resetToHome();
                } else if (MoviesFragmentLabel.focused) {
                    showFragment(MoviesContentFragment.instance);
                } else if (SeriesFragment.menuFocused) {
                    navigateTo(HomeActivity.currentSection, false);
                } else if (HomeBarMenuFragment.hasFocus) {
                    navigateTo("0", false);
                }
            } else {
                showFragment(HomeBarMenuFragment.instance);
            }
        }
    }

    /**
     * Checks on every start whether to send the user to login, before onResume runs.
     */
    @Override
    public final void onStart() {
        super.onStart();

        ActivityUtils.redirectToLoginIfNeeded(this);
    }

    @Override
    public final void onStop() {
        // The pending player start, the idle timer, the player and all tasks are stopped before super.onStop. The
        // static tasks are also cleared to null.
        ActivityUtils.cancelPlayerStart();
        sendOnStopBroadcast();

        if(idleTimer != null){
            idleTimer.cancel();
            idleTimer = null;
        }
        releasePlayer();

        //Cancel tasks
        if (userTask != null) {
            // cancel(true) lets AsyncTask interrupt its worker thread if the task is still
            // running.
            userTask.cancel(true);
            userTask = null;
        }

        if (subtitleTask != null) {
            subtitleTask.cancel(true);
            subtitleTask = null;
        }

        if (sectionTask != null) {
            sectionTask.cancel(true);
            sectionTask = null;
        }

        if (contentTask != null) {
            contentTask.cancel(true);
            contentTask = null;
        }

        if (epgTask != null) {
            epgTask.cancel(true);
            epgTask = null;
        }
        // The framework's onStop runs last, after the player and all tasks have been stopped.
        super.onStop();
    }

    /**
     * Builds the data source factory from the shared bandwidthMeter and a user agent string. The
     * string starts as the app name and is passed through b0_2.B before use.
     */
    public final o_2 createDataSourceFactory(m_2 bandwidthMeter) {
        String userAgent;
        userAgent = ActivityUtils.getAppName(instance);
        // Depends on instance, so the first call, in onCreate, must come after instance is
        // assigned.
        userAgent = b0_2.B(instance, userAgent);

        o_2 dfs = new o_2(instance, bandwidthMeter, new w2.b(userAgent, bandwidthMeter));
        return dfs;
    }

    /**
     * Chooses a media source from ActivityUtils.getStreamType(url), not from playStream's type. 0,
     * 1 and 2 build DASH, SmoothStreaming and HLS sources, 3 builds a z_2 source, and any other
     * value returns null, which playStream treats as nothing to load.
     */
    public final d4.a_2 buildMediaSource(String url) {
        Uri uri = Uri.parse(url);
        // The stream type is worked out from the URL string alone, so the same URL always gets the
        // same kind of source.
        int type = ActivityUtils.getStreamType(url);
        switch (type) {
            case 0:
                // The DASH and SmoothStreaming factories take two factories each: the shared one,
                // wrapped, and a new one from createDataSourceFactory.
                return new DashMediaSource.Factory(
                        new com.google.android.exoplayer2.source.dash.c_2.a_2(dataSourceFactory),
                        createDataSourceFactory(bandwidthMeter)
                ).a(uri);
            case 1:
                return new SsMediaSource.Factory(
                        new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(dataSourceFactory),
                        createDataSourceFactory(bandwidthMeter)
                ).a(uri);
            case 2:
                // HLS uses the shared dataSourceFactory directly, without a second factory.
                return new HlsMediaSource.Factory(dataSourceFactory).a(uri);
            case 3:
                // For the progressive case, a media item is built from the URI. When it carries a
                // configuration c and the version test passes, a session manager is made from that
                // configuration under a local lock; otherwise k_2.a is used.
                f3.c_2 drmSessionManager = null;
                o_2 mediaDataSourceFactory = dataSourceFactory;
                g3.f extractorsFactory = new g3.f();

                Object mediaDrmSessionManagerLock = new Object();
                q_2 loadErrorPolicy= new q_2();

                // Create a MediaItem from the Uri.
                o0_2.b mediaItemBuilder = new o0_2.b();
                mediaItemBuilder.b = uri;
                o0_2 mediaItem = mediaItemBuilder.a();

                mediaItem.b.getClass();
                mediaItem.b.getClass();
                o0_2.d_2 drmConfiguration = mediaItem.b.c;
                k_2 mediaDrmSessionManager;
                // Build.VERSION_CODES.JELLY_BEAN_MR2 is the lowest version on which this branch
                // builds a session manager from the configuration.
                if (drmConfiguration != null && b0_2.a >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    synchronized (mediaDrmSessionManagerLock) {
                        if (!b0_2.a(drmConfiguration, null)) {
                            drmSessionManager = f3.d_2.a(drmConfiguration);
                        }
                        drmSessionManager.getClass();
                        mediaDrmSessionManager = drmSessionManager;
                    }
                } else {
                    mediaDrmSessionManager = k_2.a;
                }

                // The source gets the media item, the shared factory, a new g3.f extractor set,
                // the chosen session manager, a new q_2 and the value 1048576.
                return new z_2(
                        mediaItem,
                        mediaDataSourceFactory,
                        extractorsFactory,
                        mediaDrmSessionManager,
                        loadErrorPolicy,
                        1048576
                );
            // Unknown stream types return null, so playStream loads nothing and the preview stays
            // hidden.
            default: {
                return null;
            }
        }
    }
}
