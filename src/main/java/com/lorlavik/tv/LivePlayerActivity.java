/*
 * Full-screen live TV player: it fetches a stream URL for the selected channel, shows the program
 * details and plays the stream in a player built for each new URL. onCreate sets up a bandwidth
 * meter with country-based starting estimates, a shared data source factory and the views, then
 * fetchContent asks ContentTask for the stream. Its success callback calls startPlayback, which
 * drops any old player, builds a new one and loads a source that createMediaSource picks by
 * format. The player and current URL are static: onStop drops the player but keeps currentUrl and
 * currentFormat, and onStart rebuilds from them. A timer runs LiveRefreshTask ten seconds after
 * the info panel opens, and another runs LiveClockTask after each resume.
 */
package com.lorlavik.tv;

import a3.b1_2;
import a3.k1_2;
import a3.l;
import a3.n_2;
import a3.o0_2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ContentTask;
import app.tv.ui.LiveClockTask;
import app.tv.ui.LivePlayerListener;
import app.tv.ui.LiveRefreshTask;

import buffer.BufferSettings;

import com.flix.tv.R;
import com.lorlavik.tv.fragment.LiveTvFavoriteFragmentLabel;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.HomeCategoryModel;
import com.sellanix.taskmodule.model.ContentDTO;
import com.sellanix.taskmodule.model.ContentModel;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import d4.z_2;

import e1.e_2;

import f3.k_2;

import g3.f;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import ui.ActivityUtils;

import v4.c_2;

import w5.m0_2;
import w5.s_2;

import x4.m_2;
import x4.o_2;
import x4.q_2;

import y4.b0_2;
import y4.w_2;

public class LivePlayerActivity extends Activity {
    public final String tag = "LivePlayerActivity";
    /**
     * currentUrl is the URL the player was last built for. startPlayback skips a request for the
     * same URL unless forced, and onStart rebuilds from it and currentFormat after onStop. Being
     * static, these are shared by every instance of this activity.
     */
    public static String currentUrl, playingUrl, currentFormat;

    /**
     * Set in onCreate and passed to every data source factory, so buildDataSourceFactory and
     * createMediaSource must run after it.
     */
    public static m_2 bandwidthMeter;
    public c_2 trackSelector;
    public ContentTask contentTask;

    public Timer hideTimer, resumeTimer;
    /**
     * Hides the info panel and cancels the pending timer. The getClass call throws if the favorite
     * fragment instance is null, before anything is hidden.
     */
    public final void hideProgramInfo() {
        LiveTvFavoriteFragmentLabel fav = LiveTvFavoriteFragmentLabel.instance;
        fav.getClass();
        programInfoLayout.setVisibility(View.GONE);
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
        }
    }

    public RelativeLayout programInfoLayout, fullLoadingLayout, loadingLayout;
    public TextView dateView, titleView, programTimeView, channelInfoView, subtitleView, descriptionView;
    public ImageView flixLogoView, posterView, channelLogoView;

    /**
     * stopped is true between onStop and onStart and decides whether a content answer plays at
     * once or waits. playbackStarted is reset to false for each new player.
     */
    public boolean playbackStarted, stopped;
    public int pendingCount;


    /**
     * Requests stream details for a content id and option on the thread pool, showing the loading
     * layout meanwhile. Only one request is kept: a RUNNING task is cancelled first, while one
     * still pending or finished is just replaced. Failure writes preferences and finishes the
     * activity; success shows the favorite action and then plays or stores the stream.
     */
    public final void fetchContent(final String idContent, final String idOpt) {
        loadingLayout.setVisibility(View.VISIBLE);
        ContentDTO content = new ContentDTO();
        content.setContentId(idContent);
        content.setIdOpt(idOpt);
        if (contentTask != null && contentTask.getStatus() == AsyncTask.Status.RUNNING) {
            contentTask.cancel(true);
            contentTask = null;
        }
        contentTask = new ContentTask(new ContentTask.ContentCallback() {
            @Override
            public final void onFailure(boolean hasNetworkConnection) {
                // Same four preference writes as the EPG load failure; only the second value and
                // the message text depend on the flag.
                if (hasNetworkConnection) {
                    ActivityUtils.setStringPreference(self, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(self, "7cd03596-27e2-42a4-9393-24a37a658898", "57ddaac0-f29b-4ecd-a358-88cb739ebce6");
                    ActivityUtils.setStringPreference(self, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.nointernet_title));
                    ActivityUtils.setStringPreference(self, "2ddc507e-8b1b-48ae-8689-bb107fd36add", getString(R.string.nointernet_text_misc));
                } else {
                    ActivityUtils.setStringPreference(self, "70afd64c-5420-4e53-8247-6ebec8203b5a", "1");
                    ActivityUtils.setStringPreference(self, "7cd03596-27e2-42a4-9393-24a37a658898", "8995ce6a-169b-4359-a67e-c33b4f615c9d");
                    ActivityUtils.setStringPreference(self, "28aa2611-b1ed-4f35-b290-860010660cf6", getString(R.string.nointernet_title));
                    ActivityUtils.setStringPreference(self, "2ddc507e-8b1b-48ae-8689-bb107fd36add", getString(R.string.nointernet_text));
                }
                self.finish();
            }
            @Override
            public final void onSuccess(ContentModel contentModel) {
                CardModel card = new CardModel();
                card.setFavorite(contentModel.getFavorite());
                card.setIdOption(idOpt);
                card.setIdContent(idContent);
                LiveTvFavoriteFragmentLabel.instance.showFavoriteAction(card);
                String playUrl = contentModel.getRurlmedia(), mediaType = contentModel.getRformatlive();
                // An answer that comes after onStop is kept for onStart, which plays it.
                if (stopped) {
                    currentUrl = playUrl;
                    currentFormat = mediaType;
                    return;
                }
                // force is false, so an answer whose URL equals currentUrl keeps the current
                // player running.
                startPlayback(playUrl, mediaType, false);
            }
        }, self);
        contentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content);
    }

    /**
     * Fills the info panel text and loads the poster and channel logo, covering the panel with
     * fullLoadingLayout until an image finishes. Each request's listener hides the overlay on
     * either outcome, so whichever image first succeeds or fails removes it. On failure a fixed
     * fallback image is loaded into the same view, and the exception, if any, is logged with this
     * activity's tag.
     */
    public final void bindProgramDetails(String title, String subTitle, String description, String channelTitle, String infoText, String thumbnailUrl, String iconUrl) {
        channelInfoView.setText(channelTitle);
        titleView.setText(title);
        subtitleView.setText(subTitle);
        descriptionView.setText(description);
        programTimeView.setText(infoText);
        fullLoadingLayout.setVisibility(View.VISIBLE);
        e1.b posterRequest = e_2.f(self).d(thumbnailUrl);
        posterRequest.n = new b2.c_2() {
            @Override
            public final void a(Object resource, Object model) {
                fullLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public final void b(Exception exception, Object model) {
                if (null != exception) { b1_2.m(exception, new StringBuilder("Error: "), tag); }
                e_2.f(self).d("http://cdn.example/app/apk/epgback.png").h(posterView);
                fullLoadingLayout.setVisibility(View.GONE);
            }
        };
        posterRequest.h(posterView);
        e1.b logoRequest = e_2.f(self).d(iconUrl);
        logoRequest.n = new b2.c_2() {
            @Override
            public final void a(Object resource, Object model) {
                fullLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public final void b(Exception exception, Object model) {
                if (null != exception) { b1_2.m(exception, new StringBuilder("Error: "), tag); }
                e_2.f(self).d("http://cdn.example/app/apk/flix_logo.png").h(channelLogoView);
                fullLoadingLayout.setVisibility(View.GONE);
            }
        };
        logoRequest.h(channelLogoView);
    }

    /**
     * Built once in onCreate and shared: HLS and progressive sources load through it, and DASH and
     * SmoothStreaming use it for their chunk sources.
     */
    public o_2 dataSourceFactory;
    /**
     * Builds a new HTTP data source factory on every call, with a user agent derived from the app name.
     */
    public final o_2 buildDataSourceFactory(m_2 bandwidthMeter) {
        String appName = ActivityUtils.getAppName(this);
        String userAgent = b0_2.B(this, appName);
        w2.b httpDataSourceFactory = new w2.b(userAgent, bandwidthMeter);
        return new o_2(this, bandwidthMeter, httpDataSourceFactory);
    }
    public static k1_2 player;

    public PlayerView playerView;
    /**
     * Builds a new player only when there is no current URL, the URL changed or force is true;
     * otherwise it returns and the running player stays. An empty URL returns at once, and url
     * must not be null. The old player is dropped before its replacement is built, and the buffer
     * sizes are read from BufferSettings on each call.
     */
    public final void startPlayback(String url, String streamFormat, boolean force) {
        if (url.length() <= 0) return;
        String mediaUrl = currentUrl;
        if (mediaUrl == null || !mediaUrl.equals(url) || force) {
            playbackStarted = false;
            playingUrl = null;
            if (null != player) {
                player.Y(false);
                player.R();
                player = null;
                trackSelector = null;
            }
        }else{return;}
        n_2 renderersFactory = new n_2(self);
        renderersFactory.b = 1;
        v4.a_2.b trackSelectionFactory = new v4.a_2.b();
        trackSelector = new c_2(self, trackSelectionFactory);
        x4.l loadControl = new x4.l();

        int minBuffer = BufferSettings.minBufferMs, maxBuffer = BufferSettings.maxBufferMs, bufferForPlayback = BufferSettings.bufferForPlaybackMs, bufferForPlaybackAfterRebuffer = BufferSettings.bufferForPlaybackAfterRebufferMs;
        l.a("bufferForPlaybackMs", bufferForPlayback, 0, "0");
        l.a("bufferForPlaybackAfterRebufferMs", bufferForPlaybackAfterRebuffer, 0, "0");
        l.a("minBufferMs", minBuffer, bufferForPlayback, "bufferForPlaybackMs");
        l.a("minBufferMs", minBuffer, bufferForPlaybackAfterRebuffer, "bufferForPlaybackAfterRebufferMs");
        l.a("maxBufferMs", maxBuffer, minBuffer, "minBufferMs");

        k1_2.a_2 builder = new k1_2.a_2(self, renderersFactory);
        builder.b(trackSelector);
        l playerBuffer = new l(loadControl, minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer);
        y4.a_2.e(!builder.q);
        builder.f = playerBuffer;
        player = builder.a();

        LivePlayerListener listener = new LivePlayerListener(this);
        player.d.K(listener);
        playerView.setPlayer(player);
        player.q(true);

        // currentUrl must be set before createMediaSource, which parses currentUrl rather than
        // taking the URL as an argument.
        currentUrl = url;
        playingUrl = url;
        currentFormat = streamFormat;
        d4.a_2 mediaSource = createMediaSource(streamFormat);
        // An unknown format gives a null source, leaving the new player attached to the view with
        // nothing loaded.
        if (mediaSource != null && player != null) {
            player.Q(mediaSource, false);
        }
    }
    /**
     * Chooses the source type from the format string's index: 0 DASH, 1 SmoothStreaming, 2 HLS, 3
     * a progressive source with extractors, and any other value gives null. DASH and
     * SmoothStreaming load their manifests through a fresh factory from buildDataSourceFactory and
     * their media through the shared one.
     */
    public final d4.a_2 createMediaSource(String streamFormat) {
        Uri uri = Uri.parse(currentUrl);
        switch (ActivityUtils.getStreamTypeIgnoreCase(streamFormat)) {
            case 0:
                return new DashMediaSource.Factory(new com.google.android.exoplayer2.source.dash.c_2.a_2(dataSourceFactory), buildDataSourceFactory(bandwidthMeter)).a(uri);
            case 1:
                return new SsMediaSource.Factory(new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(dataSourceFactory), buildDataSourceFactory(bandwidthMeter)).a(uri);
            case 2:
                return new HlsMediaSource.Factory(dataSourceFactory).a(uri);
            case 3:
                o_2 mediaDataSourceFactory = this.dataSourceFactory;
                f extractorsFactory = new f();
                Object lock = new Object();
                q_2 loadErrorPolicy = new q_2();
                o0_2.b itemBuilder = new o0_2.b();
                itemBuilder.b = uri;
                o0_2 mediaItem = itemBuilder.a();
                mediaItem.b.getClass();
                mediaItem.b.getClass();
                o0_2.d_2 drmConfiguration = mediaItem.b.c;
                k_2 drmSessionManagerProvider;
                // With a null drmConfiguration, or below API 18, the provider k_2.a is used;
                // otherwise one is built inside a block locked on a local object.
                if (drmConfiguration == null || b0_2.a < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    drmSessionManagerProvider = k_2.a;
                } else {
                    f3.c_2 drmSessionManager = null;
                    synchronized (lock) {
                        if(!b0_2.a(drmConfiguration, null)) {
                            drmSessionManager = f3.d_2.a(drmConfiguration);
                        }
                        drmSessionManager.getClass();
                        drmSessionManagerProvider = drmSessionManager;
                    }
                }
                return new z_2(mediaItem, mediaDataSourceFactory, extractorsFactory, drmSessionManagerProvider, loadErrorPolicy, 1048576);
            default:
                return null;
        }
    }

    /**
     * Shows the panel, moves focus to the favorite fragment's view and schedules LiveRefreshTask
     * on a new timer ten seconds later. onKeyDown calls it only while the panel is gone, and
     * hideProgramInfo cancels that timer.
     */
    public final void showProgramInfo() {
        programInfoLayout.setVisibility(View.VISIBLE);
        LiveTvFavoriteFragmentLabel.instance.getView().requestFocus();
        hideTimer = new Timer();
        LiveRefreshTask refreshTask = new LiveRefreshTask(this);
        hideTimer.schedule(refreshTask, 10000);
    }

    /**
     * With the panel visible, a Back press only hides it; the next Back press leaves the activity.
     */
    @Override
    public final void onBackPressed() {
        if (programInfoLayout.getVisibility() == View.VISIBLE) {
            hideProgramInfo();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Set in onCreate and used by the callbacks and image requests as this activity's context.
     */
    public LivePlayerActivity self;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be applied before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_player);
        self = this;
        // The last screen's player was released on stop, so its stream starts again here.
        currentUrl = null;
        Context context = getApplicationContext();
        int sdkInt = b0_2.a;
        String countryCode;
        // The country comes from the mobile network when the telephony service reports one, else
        // from the default locale.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String networkCountryIso;
        if (telephonyManager != null && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
            countryCode = b0_2.O(networkCountryIso);
        } else {
            countryCode = b0_2.O(Locale.getDefault().getCountry());
        }
        // Five group indexes are read below, one per bitrate table. A country with no entry falls
        // back to index 2 in every table.
        s_2<Integer> countryGroups = m_2.n.g(countryCode);
        if (countryGroups.isEmpty()) {
            countryGroups = s_2.l(2, 2, 2, 2, 2);
        }
        // Initial bitrate estimates per network type, picked by the country's groups
        HashMap initialBitrates = new HashMap<>(6);
        // Key 0 gets a fixed 1000000, and keys 2 and 7 read the same table with the first group,
        // so they always share a value. For example, an unknown country looks up index 2 in each
        // table.
        initialBitrates.put(0, 1000000L);
        m0_2 wifiBitrates = m_2.o;
        initialBitrates.put(2, wifiBitrates.get(countryGroups.get(0)));
        initialBitrates.put(3, m_2.p.get(countryGroups.get(1)));
        initialBitrates.put(4, m_2.q.get(countryGroups.get(2)));
        initialBitrates.put(5, m_2.r.get(countryGroups.get(3)));
        initialBitrates.put(9, m_2.s.get(countryGroups.get(4)));
        initialBitrates.put(7, wifiBitrates.get(countryGroups.get(0)));
        w_2 systemClock = y4.b.a;
        // Must exist before dataSourceFactory is built just below, because that factory takes this
        // meter.
        bandwidthMeter = new m_2(context, initialBitrates, 2000, systemClock, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadingLayout = findViewById(R.id.loading);
        programInfoLayout = findViewById(R.id.rlay_program_info);
        dateView = findViewById(R.id.date);
        posterView = findViewById(R.id.poster_full);
        fullLoadingLayout = findViewById(R.id.loading_full);
        titleView = findViewById(R.id.txtTitle_full);
        channelInfoView = findViewById(R.id.txtChannelInfo);
        flixLogoView = findViewById(R.id.flix_logo_full);
        programTimeView = findViewById(R.id.txtProgramTime);
        subtitleView = findViewById(R.id.txtSubtitle_full);
        descriptionView = findViewById(R.id.txtDescription_full);
        channelLogoView = findViewById(R.id.channel_logo);

        dataSourceFactory = buildDataSourceFactory(bandwidthMeter);
        playerView = findViewById(R.id.video_view);
        playerView.setUseController(false);

        new Handler();
        // A selected category takes precedence over a selected card. With no category,
        // selectedCard must not be null and its rated value must not be null.
        final HomeCategoryModel homeCategoryModel = selectedCategory;
        if (homeCategoryModel != null) {
            fetchContent(homeCategoryModel.getToken1(), selectedCategory.getIdopt());
            bindProgramDetails(selectedCategory.getTitle(), selectedCategory.getSubtitle(), selectedCategory.getPlot(), selectedCategory.getItem(), selectedCategory.getHorario(), selectedCategory.getPoster(), selectedCategory.getPosterepg());
        } else {
            fetchContent(selectedCard.getIdContent(), selectedCard.getIdOption());
            // When rated is non-empty, it is passed as the poster URL, the year fills the title
            // line and the title fills the channel line. Otherwise the title fills the title line,
            // rated fills the channel line and the background image is the poster.
            if (selectedCard.getRated().length() > 0) {
                bindProgramDetails(selectedCard.getYear(), selectedCard.getImdbid(), selectedCard.getPlot(), selectedCard.getTitle(), selectedCard.getActors(), selectedCard.getRated(), selectedCard.getHdPosterUrlVertical());
            } else {
                bindProgramDetails(selectedCard.getTitle(), selectedCard.getImdbid(), selectedCard.getPlot(), selectedCard.getRated(), selectedCard.getActors(), selectedCard.getHdBackgroundImageUrl(), selectedCard.getHdPosterUrlVertical());
            }
        }

        dateView.setText(ActivityUtils.getCurrentTime());

        e_2.f(this).d("http://cdn.example/app/apk/flix_logo.png").h(flixLogoView);
    }

    /**
     * Center or Enter opens the panel only while it is hidden and consumes the key. Every other
     * key, and those two keys while the panel is shown, go to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && programInfoLayout.getVisibility() == View.GONE) {
            showProgramInfo();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Cancels the clock timer; onResume creates a new one, so each resume has its own timer.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (resumeTimer != null) {
            resumeTimer.cancel();
            resumeTimer.purge();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumeTimer = new Timer();
        // At second 15 the delay is (61 - 15) * 1000 = 46000 ms, one second past the next minute;
        // at second 0 it is 61000 ms.
        LiveClockTask clockTask = new LiveClockTask(this);
        // Fire shortly after the start of the next minute
        resumeTimer.schedule(clockTask, (61 - Calendar.getInstance().get(Calendar.SECOND)) * 1000);
    }

    /**
     * Read only in onCreate; selectedCategory wins when both are set.
     */
    public static HomeCategoryModel selectedCategory;
    public static CardModel selectedCard;

    @Override
    public final void onStart() {
        super.onStart();
        // Cleared first so any content answer arriving from now on plays directly instead of being
        // stored.
        stopped = false;
        // The player released in onStop is built again for the stream that was playing.
        if (player == null && currentUrl != null) {
            startPlayback(currentUrl, currentFormat, true);
        }
    }

    @Override
    public final void onStop() {
        // Cancels the auto-hide timer so LiveRefreshTask cannot fire after the activity stops. The
        // static player is then dropped, so onStart builds a new one.
        stopped = true;
        hideProgramInfo();
        if (null != player) {
            player.Y(false);
            player.R();
            player = null;
            trackSelector = null;
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
            resumeTimer.purge();
        }
        super.onStop();
        ActivityUtils.redirectToLoginIfNeeded(this);
    }
}
