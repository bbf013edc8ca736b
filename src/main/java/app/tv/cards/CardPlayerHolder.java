/*
 * Card that previews its category's stream inline. Selecting it builds a new player and PlayerView
 * inside playerContainer and chooses a media source from the file extension, merged with an SRT or
 * WebVTT subtitle source when one is given. Deselecting it releases the player. The container
 * stays hidden until both the READY state and the start timeout have happened. While the card is
 * attached, a broadcast receiver releases the player whenever it fires.
 */
package app.tv.cards;

import a3.b1_2;
import a3.c1_2;
import a3.k0_2;
import a3.k1_2;
import a3.o0_2;
import a3.o1_2;
import a3.z0_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.t0_2;

import broadcast.BroadcastHelper;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.HomeCategoryModel;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import d4.h0_2;
import d4.j0_2;

import java.util.List;

import ui.ActivityUtils;

import y4.b0_2;

public final class CardPlayerHolder extends t0_2.a_2 {
    /**
     * URL of the current stream. createMediaSource parses this field rather than a parameter, so
     * it must be set before that call. It is nulled on a player error.
     */
    public String url;
    /**
     * Kept through an error, so that a player which had reached READY can replay it. It is cleared
     * when no replay happens.
     */
    public String pendingUrl;
    public String subUrl;
    /**
     * Already resolved by play ("hls", "video" or the given extension), so a replay resolves to
     * the same stream type.
     */
    public String fileExt;
    /**
     * Built once per holder from HomeActivity.instance and shared by every source this holder
     * creates.
     */
    public final x4.o_2 mediaSourceFactory;
    public final x4.m_2 dataSourceFactory = new x4.m_2();

    public final RelativeLayout mainLayout;
    public final TextView infoText;

    public final ImageView poster;
    public final CardView posterCard;
    public final RelativeLayout backgroundLayout;

    /**
     * Must be set before setHighlighted(true), which reads its URL, extension, subtitle URL and
     * id.
     */
    public HomeCategoryModel category;

    public final RelativeLayout playerContainer;
    public k1_2 player;
    public PlayerView playerView;

    public v4.c_2 trackSelector;

    /**
     * True only after READY has been reached since the last play. The error handler uses it to
     * decide whether to replay.
     */
    public boolean playerReady;
    /**
     * Set by the player-start timeout. The container is shown only once both this and playbackStarted
     * are true, by whichever of the two events happens last.
     */
    public boolean visibleRequested;
    public boolean playbackStarted;

    /**
     * Reads HomeActivity.instance, so that activity must be set before any holder is built. Each
     * call creates a new HTTP data source factory over the given factory.
     */
    public static x4.o_2 createDataSourceFactory(x4.m_2 dataSourceFactory) {
        HomeActivity HomeActivity = com.lorlavik.tv.HomeActivity.instance;

        String app_name = ActivityUtils.getAppName(HomeActivity);

        String user = b0_2.B(HomeActivity, app_name);

        w2.b httpSourceFactory = new w2.b(user, dataSourceFactory);

        return new x4.o_2(HomeActivity, dataSourceFactory, httpSourceFactory);
    }

    /**
     * Can be called with no player: the container is still emptied, and the player steps are
     * skipped.
     */
    public final void releasePlayer() {
        // Done before the null check, so a PlayerView left in the container is always removed.
        playerContainer.removeAllViews();
        if (player != null) {
            player.Y(true);
            player.M();
            player.R();
            // Both references are dropped so that the next startPlayer builds a fresh player and
            // track selector. playerView is non-null here, because startPlayer assigns it before
            // it assigns player.
            player = null;
            trackSelector = null;
            playerView.setPlayer(null);
            playerView.removeAllViews();
        }
    }

    public CardPlayerHolder(View view) {
        super(view);
        // Releases this holder's player for any broadcast it gets. Which broadcasts reach it
        // depends on BroadcastHelper.register.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                releasePlayer();
            }
        };

        poster = view.findViewById(R.id.poster);
        posterCard = view.findViewById(R.id.rlay_poster);
        mainLayout = view.findViewById(R.id.rlay_main);
        infoText = view.findViewById(R.id.txtInfo);
        backgroundLayout = view.findViewById(R.id.rlay_bkg_text);

        playerContainer = view.findViewById(R.id.rlay_player);

        // Needs HomeActivity.instance to be set when the holder is built.
        mediaSourceFactory = createDataSourceFactory(dataSourceFactory);

        Handler handler = new Handler();

        // Registered while the card is on screen, so a card that is gone is no longer kept by the
        // broadcast manager nor reacts to the broadcast.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                BroadcastHelper.register(com.lorlavik.tv.HomeActivity.instance, receiver);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                BroadcastHelper.unregister(v.getContext(), receiver);
            }
        });
    }

    /**
     * Selection both recolours the card and starts or stops playback. category must be set first.
     * The id "9996" marks it live, the same id CategoryHolderClickListener sends to LivePlayerActivity.
     */
    public final void setHighlighted(boolean selected) {
        if (selected) {
            mainLayout.setBackgroundResource(R.color.gray);
            // getIdopt() must return a non-null value, because equals is called on it.
            play(category.getUrl(), category.getFileext(), category.getUrlsub(), category.getIdopt().equals("9996"));
        } else {
            mainLayout.setBackgroundResource(R.color.app_color_1);
            releasePlayer();
        }
    }

    public final void play(String url, String ext, String subUrl, boolean isLive) {
        // url must be non-null. An empty URL tears down any current player instead of starting a
        // new one.
        if (url.length() > 0) {
            String fileExt = ext;

            if (url.contains("m3u8")) {
                fileExt = "hls";
            } else if (fileExt.isEmpty()) {
                fileExt = "video";
            }

            // startPlayer replaces any old player before the new stream fields are written. url
            // must be assigned before createMediaSource, which reads it.
            startPlayer(isLive);
            this.url = url;
            this.pendingUrl = url;
            this.subUrl = subUrl;
            this.fileExt = fileExt;
            // Reset so that an error before READY ends playback rather than replaying.
            this.playerReady = false;
            try {
                d4.a_2 mediaSource = createMediaSource(subUrl, fileExt);
                // A null source comes from an extension with no matching stream type. The new
                // player then gets no media, and its container stays hidden.
                if (mediaSource != null && player != null) {
                    player.Q(mediaSource, false);
                }
            } catch (Exception e) {
                releasePlayer();
            }
        } else {
            releasePlayer();
        }
    }

    public final d4.a_2 createMediaSource(String subtitle, String ext) {
        // subtitle must be non-null. A string of only whitespace counts as no subtitle.
        boolean hasSub = subtitle.trim().length() != 0;

        // Stream type from ext: 0 builds DASH, 1 SmoothStreaming, 2 HLS, and 3 a d4.z_2 over g3.f.
        // Any other value returns null.
        if(!hasSub) {
            Uri uri = Uri.parse(url);

            int type = ActivityUtils.getStreamTypeIgnoreCase(ext);

            d4.a_2 playSource = null;

            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type == 3) {
                            g3.f extractorsFactory = new g3.f();
                            Object lock = new Object();
                            x4.q_2 loadErrorPolicy = new x4.q_2();

                            o0_2.b itemBuilder = new o0_2.b();
                            itemBuilder.b = uri;
                            o0_2 mediaItem = itemBuilder.a();

                            // getClass on a null reference throws NullPointerException, so these
                            // lines stop when the item built from uri has no b.
                            mediaItem.b.getClass();
                            mediaItem.b.getClass();

                            o0_2.d_2 drmConfiguration = mediaItem.b.c;

                            f3.k_2 drmSessionManager;
                            // With no DRM configuration on the item, or when b0_2.a is below 18,
                            // the static f3.k_2.a is used.
                            if (drmConfiguration == null || b0_2.a < 18) {
                                drmSessionManager = f3.k_2.a;
                            } else {

                                synchronized (lock) {
                                    f3.c_2 defaultDrmSessionManager = null;
                                    if (!b0_2.a(drmConfiguration, null)) {
                                        defaultDrmSessionManager = f3.d_2.a(drmConfiguration);
                                    }
                                    defaultDrmSessionManager.getClass();
                                    drmSessionManager = defaultDrmSessionManager;
                                }
                            }

                            playSource = new d4.z_2(mediaItem, mediaSourceFactory, extractorsFactory, drmSessionManager, loadErrorPolicy, 1048576);
                        }
                    } else {
                        HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(mediaSourceFactory);
                        playSource = hlsFactory.a(uri);
                    }
                } else {
                    com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3 chunkSourceFactory = new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(mediaSourceFactory);

                    // DASH and SmoothStreaming take a second, separate factory from
                    // createDataSourceFactory, while their chunk source reuses mediaSourceFactory.
                    x4.o_2 factory = createDataSourceFactory(dataSourceFactory);

                    SsMediaSource.Factory ssFactory = new SsMediaSource.Factory(chunkSourceFactory, factory);

                    playSource = ssFactory.a(uri);
                }
            } else {
                com.google.android.exoplayer2.source.dash.c_2.a_2 chunkSourceFactory = new com.google.android.exoplayer2.source.dash.c_2.a_2(mediaSourceFactory);

                x4.o_2 factory = createDataSourceFactory(dataSourceFactory);

                DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(chunkSourceFactory, factory);

                playSource = dashFactory.a(uri);
            }

            return playSource;
        } else {
            // The recursive call with "" always takes the plain branch, so there is exactly one
            // level of recursion.
            d4.a_2 primaryMediaSource = createMediaSource("", ext);

            Uri subtitleUri = Uri.parse(subtitle);

            d4.a_2 subtitleMediaSource = null;

            //Subtitle mode

            String subExt = MimeTypeMap.getFileExtensionFromUrl(subtitle);

            k0_2 format = null;

            if(subExt.equals("srt")) {
                format = k0_2.d(null, "application/x-subrip", "es");
            }
            if(subExt.equals("vtt")) {
                format = k0_2.d(null, "text/vtt", "es");
            }
            // A subtitle of another kind is not shown; the main stream plays alone.
            if(format == null) {
                return primaryMediaSource;
            }

            String language = format.b;

            o0_2.g_2 sWorker = new o0_2.g_2(subtitleUri, format.o, format.f, format.g);

            mediaSourceFactory.getClass();
            x4.q_2 loadErrorHandlingPolicy = new x4.q_2();

            // The subtitle source loads from subtitleUri with the same mediaSourceFactory as the
            // main stream.
            h0_2 singleSampleSource = new h0_2(language != null ? language : null, sWorker, mediaSourceFactory, loadErrorHandlingPolicy);

            subtitleMediaSource = singleSampleSource;

            // The main source comes first and the subtitle source second. The combined source is
            // what play passes to the player.
            d4.x_2 wrui = new d4.x_2(primaryMediaSource, subtitleMediaSource);

            return wrui;
        }

    }

    /**
     * Resets the visibility flags, so the new container stays hidden until both READY and the
     * player-start timeout have happened.
     */
    public final void startPlayer(boolean live) {
        playbackStarted = false;
        visibleRequested = false;
        // Runs before the new schedule at the end of this method.
        ActivityUtils.cancelPlayerStart();
        // Empties the container and drops the old player, so only one PlayerView and one player
        // exist per card.
        releasePlayer();
        playerView = new PlayerView(HomeActivity.instance);
        playerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // No on-screen playback controls are shown on the card.
        playerView.setUseController(false);

        a3.n_2 renderersFactory = new a3.n_2(HomeActivity.instance);
        renderersFactory.b = 1;

        v4.a_2.b selectionFactory = new v4.a_2.b();

        trackSelector = new v4.c_2(HomeActivity.instance, selectionFactory);

        k1_2.a_2 builder = new k1_2.a_2(HomeActivity.instance, renderersFactory);
        builder.b(trackSelector);
        // trackSelector is stored in a field so releasePlayer can clear it together with the
        // player.
        player = builder.a();

        c1_2.a_2 eventListener = new c1_2.a_2() {
            @Override
            public void o(int i, boolean z) {

            }

            @Override
            public void U() {

            }

            @Override
            public void j(o0_2 mediaItem, int i) {

            }

            @Override
            public void J(j0_2 trackGroups, v4.h_2 trackSelections) {

            }

            @Override
            public void i(List list) {

            }

            @Override
            public void n(c1_2.b events) {

            }

            @Override
            public void X(boolean i) {

            }

            @Override
            public void L(int playbackState, boolean z) {
                // Codes 1 to 4 are idle, buffering, ready and ended, as the log lines name them.
                switch (playbackState) {
                    case 1:
                        Log.d("CardPlayerHolder", "Exoplayer >> STATE_IDLE");
                        playerReady = false;
                        playerContainer.setVisibility(View.GONE);
                        break;
                    case 2:
                        Log.d("CardPlayerHolder", "Exoplayer >> STATE_BUFFERING");
                        break;
                    case 3:
                        Log.d("CardPlayerHolder", "Exoplayer >> STATE_READY");
                        // If READY comes before the start timeout, the timeout shows the
                        // container. If READY comes after it, this branch shows it.
                        playerReady = true;
                        playbackStarted = true;
                        if (visibleRequested) {
                            playerContainer.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        Log.d("CardPlayerHolder", "Exoplayer >> STATE_ENDED");
                        playerContainer.setVisibility(View.GONE);
                        break;
                    default:
                        Log.d("CardPlayerHolder", "Exoplayer >> DEFAULT");
                        break;
                }
            }

            @Override
            public void c() {

            }

            @Override
            public void e() {

            }

            @Override
            public void g(int repeatMode) {

            }

            @Override
            public void h(int shuffleModeEnabled) {

            }

            @Override
            public void B(z0_2 error) {

            }

            // Any error hides the container and nulls url before deciding whether to replay.
            @Override
            public void I(a3.o_2 error) {
                playerContainer.setVisibility(View.GONE);
                switch (error.b) {
                    case 0:
                        Log.d("CardPlayerHolder", "Exoplayer >> Error >> TYPE_SOURCE");
                        break;
                    case 1:
                        Log.d("CardPlayerHolder", "Exoplayer >> Error >> TYPE_RENDERER");
                        break;
                    case 2:
                        Log.d("CardPlayerHolder", "Exoplayer >> Error >> TYPE_UNEXPECTED");
                        break;
                    default:
                        Log.d("CardPlayerHolder", "Exoplayer >> Error >> DEFAULT");
                }
                url = null;
                // A replay calls play, which builds a new player and resets playerReady. A second
                // error before READY therefore stops instead of looping.
                if (playerReady && pendingUrl != null) {
                    play(pendingUrl, fileExt, subUrl, live);
                } else {
                    pendingUrl = null;
                    playerReady = false;
                    playerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void O(o1_2 timeline, int reason) {
                b1_2.d(this, timeline, reason);
            }

            @Override
            public void w(boolean isPlaying) {

            }

            @Override
            public void l(boolean isPlaying) {

            }

            @Override
            public void q(int positionDiscontinuity) {

            }

            @Override
            public void u() {

            }

            @Override
            public void F(int positionDiscontinuity) {

            }
        };
        player.d.K(eventListener);
        // A colour of 0 is fully transparent, so nothing covers the card while no frame is shown.
        playerView.setShutterBackgroundColor(0);
        playerView.setPlayer(player);
        playerContainer.addView(playerView);
        // Hidden until both READY and the timeout callback have set their flags.
        playerContainer.setVisibility(View.GONE);
        ActivityUtils.schedulePlayerStart(live, player, HomeActivity.instance, new ActivityUtils.TimeoutCallback() {
            @Override
            public void onTimeout() {
                // Shows the container now only if READY has already happened. Otherwise the READY
                // branch shows it later.
                visibleRequested = true;
                if(playbackStarted) playerContainer.setVisibility(View.VISIBLE);
            }
        });
    }

}
