/*
 * Shows movie details and live TV program info over a background video player, and owns that
 * player's life cycle. playUrl is the entry point: it rebuilds the player through initPlayer,
 * picks a media source in buildMediaSource from the URL and type string, and hands that source to
 * the player. The player becomes visible only after it has reported READY and the
 * ActivityUtils.schedulePlayerStart timeout has fired. A broadcast to networkReceiver, an empty
 * URL or a failed source build releases the player, while an error after READY retries the last
 * URL. s() must run first, since the other methods use the views and the data source factory it
 * sets up.
 */
package app.tv.ui;

import a3.b1_2;
import a3.c1_2;
import a3.k1_2;
import a3.n_2;
import a3.o0_2;
import a3.o1_2;
import a3.z0_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import broadcast.BroadcastHelper;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.fragment.MoviesContentFragment;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import d4.j0_2;
import d4.z_2;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import ui.ActivityUtils;

import x4.m_2;
import x4.o_2;
import x4.q_2;

import y4.b0_2;

public final class MoviesFragment extends androidx.fragment.app.d_2 {
    // ==================== SINGLETON ====================
    public static MoviesFragment instance;
    /**
     * Static and shared by every instance; r() clears it so a newly created fragment runs the
     * first-load work in z() again.
     */
    public static boolean dataLoaded = false;

    // ==================== CONSTANTES ====================
    public final String logTag = "MoviesFragment";
    /**
     * One meter is shared by the data source factory built in s() and the manifest factories built
     * in buildMediaSource.
     */
    public final m_2 bandwidthMeter = new m_2();

    // ==================== REFERENCIAS A VIEWS ====================
    public View rootView;

    // Sección principal
    public RelativeLayout mainLayout;

    // Reproductor
    public RelativeLayout playerContainer;

    // Películas
    public TextView title, year, duration, description, actors, genre, positionCount, titleCountry, country, ratingImdb;
    public ImageView imageBackground, classification;
    public RelativeLayout infoLayout;
    public LinearLayout actorsLayout, genreLayout, extraInfo;
    public MaterialProgressBar ratingProgress;

    // Live TV
    public RelativeLayout liveTvInfo;
    public TextView titleFull, channelInfo, programTime, subtitleFull, descriptionFull;
    public ImageView channelLogo;

    // ==================== MEDIA PLAYER ====================
    public PlayerView playerView;
    public k1_2 player;
    public v4.c_2 trackSelector;
    public o_2 dataSourceFactory;

    // ==================== ESTADO DEL REPRODUCTOR ====================
    public String url, pendingUrl, mediaType;
    /**
     * True only from READY until the next IDLE, playUrl call or abandoned error; the error handler
     * retries pendingUrl with mediaType only while it is true, and url itself is cleared on every
     * error.
     */
    public boolean playbackReady;
    /**
     * Together with videoRevealed, this gates visibility. Whichever of READY or the player-start
     * timeout happens second makes the player visible.
     */
    public boolean hasBeenReady;
    public boolean videoRevealed;

    // ==================== BROADCAST RECEIVER ====================
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered here drops the current player; nothing restarts it until
            // playUrl or initPlayer runs again.
            releasePlayer();
        }
    };

    // ==================== LIFECYCLE ====================

    @Override
    public void r(Bundle b) {
        super.r(b);
        instance = this;
        dataLoaded = false; // Reset al crear el fragment
    }

    @Override
    public View s(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(com.flix.tv.R.layout.movies_content_fragment, container, false);

        // Versión de la app
        ((TextView) rootView.findViewById(com.flix.tv.R.id.version)).setText("v" + ActivityUtils.getAppVersion(l()));

        // Película
        TextView date = rootView.findViewById(com.flix.tv.R.id.date);
        ratingImdb = rootView.findViewById(com.flix.tv.R.id.ratingImdb);
        positionCount = rootView.findViewById(com.flix.tv.R.id.txtPosCount);

        imageBackground = rootView.findViewById(com.flix.tv.R.id.imgBkg);
        ImageView up = rootView.findViewById(com.flix.tv.R.id.imgUp);
        ImageView down = rootView.findViewById(com.flix.tv.R.id.imgDown);

        infoLayout = rootView.findViewById(com.flix.tv.R.id.info);
        title = rootView.findViewById(com.flix.tv.R.id.title);
        year = rootView.findViewById(com.flix.tv.R.id.year);
        classification = rootView.findViewById(com.flix.tv.R.id.clasif);
        duration = rootView.findViewById(com.flix.tv.R.id.duration);
        description = rootView.findViewById(com.flix.tv.R.id.description);
        actors = rootView.findViewById(com.flix.tv.R.id.actors);
        genre = rootView.findViewById(com.flix.tv.R.id.genre);
        ImageView poster = rootView.findViewById(com.flix.tv.R.id.poster);

        ratingProgress = rootView.findViewById(com.flix.tv.R.id.rating);
        titleCountry = rootView.findViewById(com.flix.tv.R.id.titleCountry);
        country = rootView.findViewById(com.flix.tv.R.id.country);
        RelativeLayout ratingLayout = rootView.findViewById(com.flix.tv.R.id.rlay_rating);

        extraInfo = rootView.findViewById(com.flix.tv.R.id.extra);
        actorsLayout = rootView.findViewById(com.flix.tv.R.id.lin_actors);
        genreLayout = rootView.findViewById(com.flix.tv.R.id.lin_genre);

        mainLayout = rootView.findViewById(com.flix.tv.R.id.rlay_main_fragment);

        // Live TV
        titleFull = rootView.findViewById(com.flix.tv.R.id.txtTitle_full);
        channelInfo = rootView.findViewById(com.flix.tv.R.id.txtChannelInfo);
        programTime = rootView.findViewById(com.flix.tv.R.id.txtProgramTime);
        subtitleFull = rootView.findViewById(com.flix.tv.R.id.txtSubtitle_full);
        descriptionFull = rootView.findViewById(com.flix.tv.R.id.txtDescription_full);
        channelLogo = rootView.findViewById(com.flix.tv.R.id.channel_logo);
        liveTvInfo = rootView.findViewById(com.flix.tv.R.id.livetv_info);

        // Ajustes de layout
        RelativeLayout.LayoutParams mainLayoutParam = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // Only the left margin changes: it becomes the negative of space_content_init, so the main
        // layout starts that many pixels left of its parent's edge while the other margins keep
        // their layout values.
        mainLayoutParam.setMargins(-(m().getDimensionPixelSize(com.flix.tv.R.dimen.space_content_init)), mainLayoutParam.topMargin, mainLayoutParam.rightMargin, mainLayoutParam.bottomMargin);
        mainLayout.setLayoutParams(mainLayoutParam);

        // Contenedor del reproductor, con márgenes negativos para ocupar todo el fondo
        playerContainer = rootView.findViewById(com.flix.tv.R.id.rlay_player);
        RelativeLayout.LayoutParams playerContainerParam = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        // The order is left, top, right, bottom; each value is a negated dimension, so the
        // container extends past its parent on all four sides.
        playerContainerParam.setMargins(-m().getDimensionPixelSize(com.flix.tv.R.dimen._32sdp), -m().getDimensionPixelSize(com.flix.tv.R.dimen._42sdp), -m().getDimensionPixelSize(com.flix.tv.R.dimen._42sdp), -m().getDimensionPixelSize(com.flix.tv.R.dimen._43sdp));
        playerContainer.setLayoutParams(playerContainerParam);
        //===================================================================================================
        dataSourceFactory = buildDataSourceFactory(bandwidthMeter);
        Handler handler = new Handler();
        // Registered against HomeActivity.instance rather than this fragment, so that activity
        // must be set when the view is built.
        BroadcastHelper.register(HomeActivity.instance, networkReceiver);
        return rootView;
    }

    @Override
    public void z() {
        E = true;

        if (!dataLoaded) {
            dataLoaded = true;
            // Creates an empty, hidden player before MoviesContentFragment.instance starts loading
            // movies; both run once per dataLoaded reset.
            initPlayer(false);
            MoviesContentFragment.instance.loadMovies(false);
        }
    }

    // ==================== DATA SOURCE FACTORY ====================
    public o_2 buildDataSourceFactory(m_2 bandwidthMeter) {
        // HomeActivity.instance supplies the context for both the user agent and the factory.
        Context context = HomeActivity.instance;
        String appName = ActivityUtils.getAppName(context);
        String userAgent = b0_2.B(HomeActivity.instance, appName);
        w2.b defaultFactory = new w2.b(userAgent, bandwidthMeter);
        // The same meter is passed to the outer factory and to the inner w2.b factory.
        return new o_2(context, bandwidthMeter, defaultFactory);
    }

    // ==================== VIDEO PAYLOAD ====================
    public d4.a_2 buildMediaSource(String url, String fileType) {
        // The URI comes from the url field, not the url parameter; playUrl stores the field before
        // calling here, so the two match on that path, and any other caller must do the same.
        Uri uri = Uri.parse(this.url);
        // Case 0 builds DASH, 1 SmoothStreaming, 2 HLS and 3 a source from a single media item
        // with an extractors factory; any other result falls through to null. Types arrive after
        // playUrl's rewrite, so a URL containing "m3u8" always reaches case 2 here.
        int streamType = ActivityUtils.getStreamTypeIgnoreCase(fileType);
        m_2 bandwidthMeter = this.bandwidthMeter;

        switch (streamType) {
            case 0: // dash
                // Segments are fetched through the shared dataSourceFactory while the manifest
                // gets a newly built factory.
                com.google.android.exoplayer2.source.dash.c_2.a_2 dashChunkFactory = new com.google.android.exoplayer2.source.dash.c_2.a_2(dataSourceFactory);
                o_2 manifestDataSourceFactory = buildDataSourceFactory(bandwidthMeter);
                return new DashMediaSource.Factory(dashChunkFactory, manifestDataSourceFactory).a(uri);
            case 1: // ss
                // Same split as DASH: the shared factory for chunks, a fresh one for the manifest.
                com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3 chunkSourceFactory = new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(dataSourceFactory);
                manifestDataSourceFactory = buildDataSourceFactory(bandwidthMeter);
                return new SsMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory).a(uri);
            case 2: // hls
                // HLS is given only the shared factory.
                return new HlsMediaSource.Factory(dataSourceFactory).a(uri);
            case 3: {
                g3.f extractorsFactory = new g3.f();
                f3.k_2 drmSessionManager = null;
                Object manager = new Object();
                q_2 policy = new q_2();
                o0_2.b builder = new o0_2.b();
                // Only the URI is set on the media item builder.
                builder.b = uri;
                o0_2 mediaItem = builder.a();
                mediaItem.b.getClass();
                final o0_2.d_2 drmConfiguration = mediaItem.b.c;
                // The fallback manager f3.k_2.a is used when the item has no DRM configuration or
                // b0_2.a is below 18; otherwise one is created from the configuration.
                if (drmConfiguration == null || b0_2.a < 18) {
                    drmSessionManager = f3.k_2.a;
                } else {
                    synchronized (manager) {
                        if (!b0_2.a(drmConfiguration, null)) {
                            drmSessionManager = f3.d_2.a(drmConfiguration);
                        }
                        drmSessionManager.getClass();
                    }
                }
                return new z_2(mediaItem, dataSourceFactory, extractorsFactory, drmSessionManager, policy, 1048576);
            }
        }
        // Reached only for stream types outside 0 to 3; playUrl checks for null before using the
        // result.
        return null;
    }

    // ==================== VIDEO PLAYER ====================
    // ==================== REPRODUCTOR ====================
    public void initPlayer(final boolean full) {
        // Both visibility flags start false for each new player, and any pending start timeout is
        // cancelled so a timer from the previous player cannot reveal this one.
        hasBeenReady = false;
        videoRevealed = false;
        ActivityUtils.cancelPlayerStart();

        // The old player is released first; releasePlayer also empties playerContainer, so at most
        // one PlayerView is attached at a time.
        releasePlayer();
        playerView = new PlayerView(g());
        playerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // No on-screen controls are shown.
        playerView.setUseController(false);

        n_2 renderersFactory = new n_2(HomeActivity.instance);
        renderersFactory.b = 1;

        v4.a_2.b trackSelectionFactory = new v4.a_2.b();
        trackSelector = new v4.c_2(HomeActivity.instance, trackSelectionFactory);

        k1_2.a_2 playerBuilder = new k1_2.a_2(HomeActivity.instance, renderersFactory);
        playerBuilder.b(trackSelector);
        player = playerBuilder.a();

        c1_2.a_2 eventListener = new c1_2.a_2() {
            @Override
            public void L(int state, boolean playWhenReady) {
                // State codes follow the log text: 1 idle, 2 buffering, 3 ready, 4 ended.
                switch (state) {
                    case 1:
                        Log.d(logTag, "Exoplayer >> STATE_IDLE");
                        // Idle hides the player and clears playbackReady, so a later error will
                        // not retry.
                        playbackReady = false;
                        playerContainer.setVisibility(View.GONE);
                        break;
                    case 3:
                        Log.d(logTag, "Exoplayer >> STATE_READY");
                        playbackReady = true;
                        hasBeenReady = true;
                        if (videoRevealed) {
                            playerContainer.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        Log.d(logTag, "Exoplayer >> STATE_BUFFERING");
                        break;
                    case 4:
                        Log.d(logTag, "Exoplayer >> STATE_ENDED");
                        // Ended hides the player but leaves playbackReady unchanged.
                        playerContainer.setVisibility(View.GONE);
                        break;
                    default:
                        Log.d(logTag, "Exoplayer >> DEFAULT");
                }
            }

            @Override
            public void I(a3.o_2 error) {
                // Every error hides the player first, whatever its type.
                playerContainer.setVisibility(View.GONE);
                switch (error.b) {
                    case 0:
                        Log.d(logTag, "Exoplayer >> Error >> TYPE_SOURCE");
                        break;
                    case 1:
                        Log.d(logTag, "Exoplayer >> Error >> TYPE_RENDERER");
                        break;
                    case 2:
                        Log.d(logTag, "Exoplayer >> Error >> TYPE_UNEXPECTED");
                        break;
                    default:
                        Log.d(logTag, "Exoplayer >> Error >> DEFAULT");
                }

                // Worked case: a stream reaches READY and then fails, so playbackReady is true and
                // pendingUrl is replayed with the same mediaType and full flag. That playUrl call
                // sets playbackReady to false, so if the retry fails before READY the else branch
                // runs, clears pendingUrl and no further retry happens.
                url = null;

                // Si ya había reproducido y hay una URL pendiente, reintentarla
                if (playbackReady && pendingUrl != null) {
                    playUrl(pendingUrl, mediaType, full);
                } else {
                    pendingUrl = null;
                    playbackReady = false;
                    playerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void u() {
            }

            @Override
            public void w(boolean isLoading) {
            }

            @Override
            public void g(int repeatMode) {
            }

            @Override
            public void l(boolean shuffleEnabled) {
            }

            @Override
            public void U() {
            }

            @Override
            public void X(boolean isPlaying) {
            }

            @Override
            public void O(o1_2 timeline, int reason) {
                b1_2.d(this, timeline, reason);
            }

            @Override
            public void J(j0_2 ig, v4.h_2 trackSelections) {
            }

            @Override
            public void i(List list) {
            }

            @Override
            public void n(c1_2.b events) {
            }

            @Override
            public void j(o0_2 mediaItem, int reason) {
            }

            @Override
            public void B(z0_2 params) {
            }

            @Override
            public void c() {
            }

            @Override
            public void o(int playbackState, boolean playWhenReady) {
            }

            @Override
            public void F(int reason) {
            }

            @Override
            public void h(int reason) {
            }

            @Override
            public void q(int shuffleModeEnabled) {
            }
        };

        player.d.K(eventListener);

        // A transparent shutter lets the layout behind the player show through while no frames are
        // drawn.
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.setPlayer(player);
        playerContainer.addView(playerView);
        // The view is attached but hidden, so revealing it later is only a visibility change.
        playerContainer.setVisibility(View.GONE);

        // The scheduler receives full and the new player; the cancelPlayerStart call at the top of
        // the next initPlayer stops this timeout.
        ActivityUtils.schedulePlayerStart(full, player, HomeActivity.instance, new ActivityUtils.TimeoutCallback() {
            @Override
            public void onTimeout() {
                videoRevealed = true;
                if (hasBeenReady) {
                    playerContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // ==================== LIBERAR REPRODUCTOR ====================
    public void releasePlayer() {
        // Views are removed even when no player exists, so this needs playerContainer from s();
        // networkReceiver can call it at any time after registration.
        playerContainer.removeAllViews();

        // After a release player is null, so a second call only clears the container.
        if (player != null) {
            player.Y(true);
            player.M();
            player.R();
            // Only the player and trackSelector fields are cleared; playerView keeps its object
            // but is detached from the player.
            player = null;
            trackSelector = null;
            playerView.setPlayer(null);
        }
    }

    // ==================== PLAY URL ====================
    public void playUrl(String url, String type, boolean full) {
        // An empty URL is treated as a stop and releases the player.
        if (url.length() > 0) {
            // "m3u8" anywhere in the URL forces "hls" whatever type was passed; otherwise an empty
            // type becomes "video". For ".../live.m3u8?t=1" with "mp4" the type becomes "hls"; for
            // ".../a.mp4" with "" it becomes "video".
            if (url.contains("m3u8")) {
                type = "hls";
            } else if (type.isEmpty()) {
                type = "video";
            }

            initPlayer(full);
            // this.url must be set before buildMediaSource because that method parses the field,
            // and playbackReady starts false so an error before READY does not retry.
            this.url = url;
            this.pendingUrl = url;
            this.mediaType = type;
            this.playbackReady = false;

            try {
                d4.a_2 mediaSource = buildMediaSource(url, type);
                // A null source from an unknown type leaves the new player idle and hidden with
                // nothing loaded.
                if (mediaSource != null && player != null) {
                    player.Q(mediaSource, false);
                }
            } catch (Exception e) {
                // Any exception while building or handing over the source releases the player;
                // pendingUrl keeps the URL.
                releasePlayer();
            }
        } else {
            releasePlayer();
        }
    }
}
