/*
 * Runs the overlay of the player screen and the life of the player. r copies PlaybackOptions into
 * the static fields that saveAndFinish and others read, and s builds the controls view. z builds a
 * player and starts a one-second tick, x fills the description and subtitle fragments, and A
 * releases the player. The tick and the player listener both call refreshProgress, which updates
 * the bar, the time, lastPosition and the subtitle on screen. Focusing a control sets
 * selectedPresenter for KeyHandler, and a released player leaves its position in startPosition, so
 * the next z resumes there.
 */
package playback;

import a3.c1_2;
import a3.k0_2;
import a3.k1_2;
import a3.o0_2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flix.tv.R;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.player.VideoPlayerActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.player.KeyHandler;
import app.player.SubtitlesFragment;
import app.player.VideoDescriptionFragment;

import d4.h0_2;
import d4.x_2;
import d4.z_2;

import y4.b0_2;

import ui.ActivityUtils;

/**
 * The playback fragment, the top layer of the player screen. It plays PlaybackOptions.mediaUrl
 * from the bookmark, with the subtitle merged in and shown in SubtitlesFragment when the user's
 * subtitle setting is on. Its view is the controls overlay (rewind, play/pause, fast-forward, the
 * favourite and the progress); keys reach it first and go to KeyHandler. When the video ends it closes the
 * player through VideoPlayerActivity.saveAndFinish.
 */
public final class VideoConsumptionExampleFragment extends PlaybackController {
    private static final String TAG = "VideoConsumptionFrag";

    /** What saveAndFinish queues: the content id (token1) and its option id (token2). */
    public static String userId;
    public static String contentType;
    /** The card being played; for an episode ("9998") its index in the episode list. */
    public static CardModel currentEpisode;
    /** The favourite flag now and when playback started; a difference is queued on closing. */
    public static boolean currentItemId;
    public static boolean previousItemId;
    /** The last tracked position in ms, as text. */
    public static String lastPosition;
    /** The playback fragment on screen; getPosition() is the position in ms. */
    public static VideoConsumptionExampleFragment consumption;
    /** The player. */
    public static k1_2 playerGlue;

    /**
     * Bound to the main looper, so the timer thread can hand refreshProgress to the thread that
     * owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final KeyHandler keyHandler = new KeyHandler(this);
    private final SubtitleCues subtitles = new SubtitleCues();
    /**
     * A plain Object that is neither the rewind nor the fast-forward instance, so focusing
     * play/pause never matches either of them.
     */
    private final Object playPauseAction = new Object();
    /**
     * Read once in r, so a changed setting applies only when the fragment is created again.
     */
    private boolean subtitlesOn;
    /** Where the player starts: the bookmark, then the position it had when the screen stopped. */
    private long startPosition;
    /** Once the player is ready, the overlay hides after 5 s as it does after a key. */
    private boolean hideScheduled;

    private LinearLayout actionRow;
    private ImageButton playPauseButton;
    /**
     * Kept so focus returns to the same control when the overlay comes back.
     */
    private View lastFocused;
    private ProgressBar progressBar;
    private TextView timeText;

    public VideoConsumptionExampleFragment() {
    }

    private final c1_2.a_2 playerListener = new c1_2.a_2() {
        @Override
        public void L(int playbackState, boolean playWhenReady) {
            // 1 idle, 2 buffering, 3 ready, 4 ended; shown with the PlaybackState numbers.
            switch (playbackState) {
                case 2:
                    updateState(PlaybackState.STATE_BUFFERING);
                    break;
                case 3:
                    updateState(playWhenReady ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
                    // Only the first ready state after startPlayer schedules the hide; ready
                    // states that come later, after a pause or a rebuffer, leave the overlay
                    // alone.
                    if (!hideScheduled) {
                        hideScheduled = true;
                        restartHideTimer();
                    }
                    break;
                case 4:
                    updateState(PlaybackState.STATE_STOPPED);
                    // Refreshed before saveAndFinish so that lastPosition holds the final
                    // position; the return then skips the refresh at the end.
                    refreshProgress();
                    VideoPlayerActivity.saveAndFinish(String.valueOf(getPosition()), true);
                    return;
                default:
                    // Idle, and any state not listed above, shows the play icon.
                    updateState(PlaybackState.STATE_STOPPED);
                    break;
            }
            refreshProgress();
        }

        @Override
        public void I(a3.o_2 error) {
            // Errors are only logged: the screen stays open and the overlay keeps its last state.
            Log.e(TAG, "Player error, type " + error.b, error);
        }
    };

    @Override
    public final void r(Bundle bundle) {
        super.r(bundle);
        consumption = this;
        userId = PlaybackOptions.contentId;
        contentType = PlaybackOptions.optionId;
        currentEpisode = PlaybackOptions.card;
        currentItemId = PlaybackOptions.favorite;
        previousItemId = PlaybackOptions.initialFavorite;
        try {
            // A null, blank or non-numeric bookmark throws and falls back to 0; " 45000 " is
            // trimmed and gives 45000.
            startPosition = Long.parseLong(PlaybackOptions.bookmarkPosition.trim());
        } catch (Exception e) {
            startPosition = 0;
        }
        // Set here so that a close before the first tick reports this bookmark, not the value left
        // by an earlier video.
        lastPosition = String.valueOf(startPosition);
        // Only the exact stored value "1" turns subtitles on.
        subtitlesOn = ActivityUtils.getStringPreference(g(), "subtitle").equals("1");
    }

    @Override
    public final View s(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Context context = g();
        int white = context.getResources().getColor(R.color.white, context.getTheme());

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is in thousandths of the duration; refreshProgress does the scaling.
        progressBar.setMax(1000);
        timeText = new TextView(context);
        timeText.setTextColor(white);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout progressRow = new LinearLayout(context);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the bar take all the width the time text leaves.
        progressRow.addView(progressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.leftMargin = ActivityUtils.dpToPx(context, 16);
        progressRow.addView(timeText, timeParams);

        actionRow = new LinearLayout(context);
        actionRow.setGravity(Gravity.CENTER_HORIZONTAL);
        // Fully qualified because a3.o0_2 is imported under the same simple name; this instance is
        // what selectedPresenter holds while rewind is focused.
        actionRow.addView(actionButton(context, android.R.drawable.ic_media_rew, new androidx.leanback.widget.o0_2.g_2()));
        playPauseButton = actionButton(context, android.R.drawable.ic_media_pause, playPauseAction);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before a player exists the click does nothing.
                if (playerGlue != null) {
                    playerGlue.q(!playerGlue.v());
                    updateState(playerGlue.v() ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
                }
            }
        });
        actionRow.addView(playPauseButton);
        actionRow.addView(actionButton(context, android.R.drawable.ic_media_ff, new androidx.leanback.widget.o0_2.b()));
        // The favourite: switched here, queued by saveAndFinish when it differs from the start.
        final ImageButton favoriteButton = actionButton(context, favoriteIcon(), null);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the static flag and the icon change here.
                currentItemId = !currentItemId;
                favoriteButton.setImageResource(favoriteIcon());
            }
        });
        actionRow.addView(favoriteButton);

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.VERTICAL);
        controls.setBackgroundColor(context.getResources().getColor(R.color.scrim, context.getTheme()));
        int padding = ActivityUtils.dpToPx(context, 16);
        // With padding at 16 dp in pixels, the sides get 24 dp and the top and bottom 8 dp.
        controls.setPadding(padding * 3 / 2, padding / 2, padding * 3 / 2, padding / 2);
        controls.addView(progressRow);
        controls.addView(actionRow);

        // Just above the description panel (poster of 90 dp with 24 dp padding), which is shown
        // and hidden with the controls.
        FrameLayout.LayoutParams controlsParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // 138 dp is the 90 dp poster plus 24 dp above and below it.
        controlsParams.bottomMargin = ActivityUtils.dpToPx(context, 138);
        FrameLayout root = new FrameLayout(context);
        root.addView(controls, controlsParams);
        return root;
    }

    private static int favoriteIcon() {
        return currentItemId ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off;
    }

    /** A control of the overlay; focusing it selects its action. */
    private ImageButton actionButton(Context context, int icon, Object action) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        StateListDrawable background = new StateListDrawable();
        // The focused state goes in before the empty state set, which matches any state; in the
        // other order the background would always be transparent.
        background.addState(new int[] { android.R.attr.state_focused },
                new ColorDrawable(context.getResources().getColor(R.color.app_color_4, context.getTheme())));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(background);
        // The tag carries the action to the focus listener below.
        button.setTag(action);
        button.setFocusable(true);
        // Focusable in touch mode as well, so requestFocus works in either mode.
        button.setFocusableInTouchMode(true);
        button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus sets the values and losing focus never clears them, so they
                    // keep the last focused control.
                    selectedPresenter = view.getTag();
                    lastFocused = view;
                }
            }
        });
        return button;
    }

    @Override
    public final void z() {
        super.z();
        // startPlayer releases any earlier player first, so repeated z calls keep a single player.
        startPlayer();
        // Position tracking: the progress, the last position and the subtitle, every second.
        if (timer != null) {
            // timer is static; cancelling it first keeps a single tick even when an earlier
            // instance left one running.
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after 1 s, and then one every 1 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the view work is posted to the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshProgress();
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    public final void x() {
        super.x();
        SubtitlesFragment subtitlesFragment = SubtitlesFragment.instance;
        if (subtitlesFragment != null && subtitlesFragment.subtitlesLayout != null) {
            // The text is blanked so an old line does not stay until the next tick; the layout's
            // visibility follows the setting.
            subtitlesFragment.subtitlesText.setText("");
            subtitlesFragment.subtitlesLayout.setVisibility(subtitlesOn ? View.VISIBLE : View.GONE);
        }
        VideoDescriptionFragment description = VideoDescriptionFragment.instance;
        CardModel card = PlaybackOptions.card;
        if (description != null && description.titleText != null && card != null) {
            description.titleText.setText(text(card.getTitle()));
            description.descriptionText.setText(text(card.getPlot()));
            description.yearText.setText(text(card.getYear()));
            description.categoryText.setText(text(card.getGenre()));
            // The poster is requested only when the card has a URL.
            if (card.getHdPosterUrl() != null) {
                e1.e_2.h(g()).d(card.getHdPosterUrl()).h(description.posterImage);
            }
        }
        // Focus goes back to the last focused control, or to play/pause when none has been focused
        // yet.
        if (s0) {
            (lastFocused != null ? lastFocused : playPauseButton).requestFocus();
        }
        // Refreshed now, rather than up to a second later by the tick.
        refreshProgress();
    }

    @Override
    public final void A() {
        super.A();
        cancelHideTimer();
        // releasePlayer saves the position into startPosition, so the next z resumes where this
        // one stopped: a stop at 95000 ms restarts at 95000.
        releasePlayer();
    }

    private static String text(String value) {
        // Both null and the literal text "null" show as empty.
        return value == null || value.equals("null") ? "" : value;
    }

    /**
     * Keys reach the playback fragment first (VideoPlayerActivity.dispatchKeyEvent): KeyHandler
     * seeks and keeps the controls shown; while they are hidden, a D-pad or seek key shows them
     * and is used up. Other keys (back, and the arrows between the actions) go on.
     */
    public final boolean onInterceptKey(KeyEvent event) {
        // Read before KeyHandler runs, so the decision below uses the state the key arrived in.
        boolean hidden = !s0;
        // A key that KeyHandler handles is consumed whether the overlay is shown or not.
        if (keyHandler.onKey(G, event.getKeyCode(), event)) {
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // While the overlay is hidden, both the down and the up event are consumed; only
                // the down shows the controls.
                if (hidden) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        showControls();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Any other key, or any key while the overlay is shown, returns false and goes on to
        // normal dispatch.
        return false;
    }

    private void showControls() {
        // The R override also sets controlsVisible to true.
        R(true, true);
        VideoDescriptionFragment description = VideoDescriptionFragment.instance;
        if (description != null && description.descriptionLayout != null) {
            description.descriptionLayout.setVisibility(View.VISIBLE);
        }
        (lastFocused != null ? lastFocused : playPauseButton).requestFocus();
        // Refreshed at once, rather than waiting up to a second for the tick.
        refreshProgress();
        // Restarted so the overlay hides 5 s after this key, as after any other key.
        restartHideTimer();
    }

    @Override
    public final int getPosition() {
        // With no player, before the first build or after a release, startPosition is reported.
        return (int) (playerGlue != null ? playerGlue.getCurrentPosition() : startPosition);
    }

    /** Duration in ms; without a known end (live), no limit. */
    @Override
    public final int getDuration() {
        long duration = playerGlue != null ? playerGlue.getDuration() : -1;
        // No player gives -1 and so Integer.MAX_VALUE too; a two-hour video gives 7200000.
        return duration >= 0 ? (int) duration : Integer.MAX_VALUE;
    }

    /** Shows a PlaybackState (1 stopped, 2 paused, 3 playing, 6 buffering) on the play/pause control. */
    public final void updateState(int state) {
        if (playPauseButton != null) {
            // Playing and buffering show the pause icon; stopped and paused show play.
            playPauseButton.setImageResource(state == PlaybackState.STATE_PLAYING || state == PlaybackState.STATE_BUFFERING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Tracks the position: the progress, lastPosition and the subtitle shown at it. */
    public final void refreshProgress() {
        // Returns early when no player exists or s has not built the views yet.
        if (playerGlue == null || progressBar == null) {
            return;
        }
        long position = playerGlue.getCurrentPosition();
        long duration = playerGlue.getDuration();
        lastPosition = String.valueOf(position);
        // A duration of 0 or less counts as unknown: the bar stays at 0 and only the position is
        // shown.
        if (duration > 0) {
            // The product is a long, so it does not overflow before the division: 30000 ms of
            // 120000 gives 30000*1000/120000 = 250, a quarter of the bar.
            progressBar.setProgress((int) (position * 1000 / duration));
            timeText.setText(formatTime(position) + " / " + formatTime(duration));
        } else {
            progressBar.setProgress(0);
            timeText.setText(formatTime(position));
        }
        SubtitlesFragment subtitlesFragment = SubtitlesFragment.instance;
        // Written only while subtitles are on; textAt gives "" between cues, which clears the
        // line.
        if (subtitlesOn && subtitlesFragment != null && subtitlesFragment.subtitlesText != null) {
            subtitlesFragment.subtitlesText.setText(subtitles.textAt(position));
        }
    }

    private static String formatTime(long ms) {
        // Partial seconds are dropped and hours do not wrap: 3723500 ms gives 3723 s, shown as
        // "1:02:03".
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Builds the player as the other players of the app do, and plays from startPosition. */
    private void startPlayer() {
        // Called first, so the old player's position becomes startPosition for the new one.
        releasePlayer();
        // Reset so the first ready state of this player schedules the hide again.
        hideScheduled = false;
        Context context = g();
        x4.m_2 bandwidthMeter = new x4.m_2();
        x4.o_2 dataSourceFactory = buildDataSourceFactory(bandwidthMeter);

        a3.n_2 renderersFactory = new a3.n_2(context);
        renderersFactory.b = 1;
        v4.c_2 trackSelector = new v4.c_2(context, new v4.a_2.b());
        k1_2.a_2 playerBuilder = new k1_2.a_2(context, renderersFactory);
        playerBuilder.b(trackSelector);
        playerGlue = playerBuilder.a();
        playerGlue.d.K(playerListener);

        // The surface fragment is found by its tag; if it or its playerView is not there, no view
        // is given the player here.
        VideoSurfaceFragment surface = (VideoSurfaceFragment) g().m().L("VideoSurfaceFragment");
        if (surface != null && surface.playerView != null) {
            surface.playerView.setPlayer(playerGlue);
        }

        // The source is built from PlaybackOptions.mediaUrl each time, and the next steps apply
        // startPosition to it.
        d4.a_2 mediaSource = buildMediaSource(PlaybackOptions.mediaUrl, dataSourceFactory, bandwidthMeter);
        playerGlue.Q(mediaSource, false);
        playerGlue.h(playerGlue.o(), startPosition);
        playerGlue.q(true);
    }

    private void releasePlayer() {
        if (playerGlue == null) {
            return;
        }
        // The position is read before the player is let go.
        startPosition = playerGlue.getCurrentPosition();
        playerGlue.Y(false);
        playerGlue.R();
        // Set to null so getPosition falls back to startPosition and refreshProgress returns
        // early.
        playerGlue = null;
        VideoSurfaceFragment surface = g() != null ? (VideoSurfaceFragment) g().m().L("VideoSurfaceFragment") : null;
        if (surface != null && surface.playerView != null) {
            surface.playerView.setPlayer(null);
        }
    }

    private x4.o_2 buildDataSourceFactory(x4.m_2 bandwidthMeter) {
        Context context = g();
        // Every call builds a new factory with the app name in the user agent; DASH and
        // SmoothStreaming call it again for their manifest.
        String userAgent = b0_2.B(context, ActivityUtils.getAppName(context));
        return new x4.o_2(context, bandwidthMeter, new w2.b(userAgent, bandwidthMeter));
    }

    /**
     * The source kind follows ActivityUtils.getStreamType: 0 DASH, 1 SmoothStreaming, 2 HLS,
     * otherwise progressive. With subtitles on, an srt or vtt subtitle is merged in as
     * CardPlayerHolder does, and its cues are read for SubtitlesFragment.
     */
    private d4.a_2 buildMediaSource(String url, x4.o_2 dataSourceFactory, x4.m_2 bandwidthMeter) {
        Uri uri = Uri.parse(url);
        d4.a_2 source;
        switch (ActivityUtils.getStreamType(url)) {
            case 0:
                // The second argument is the factory that loads the manifest, a separate instance
                // from the one that loads chunks.
                source = new DashMediaSource.Factory(
                        new com.google.android.exoplayer2.source.dash.c_2.a_2(dataSourceFactory),
                        buildDataSourceFactory(bandwidthMeter)).a(uri);
                break;
            case 1:
                source = new SsMediaSource.Factory(
                        new com.google.android.exoplayer2.source.smoothstreaming.a_2.a_3(dataSourceFactory),
                        buildDataSourceFactory(bandwidthMeter)).a(uri);
                break;
            case 2:
                source = new HlsMediaSource.Factory(dataSourceFactory).a(uri);
                break;
            default:
                o0_2.b itemBuilder = new o0_2.b();
                itemBuilder.b = uri;
                source = new z_2(itemBuilder.a(), dataSourceFactory, new g3.f(), f3.k_2.a, new x4.q_2(), 1048576);
                break;
        }

        String subtitleUrl = PlaybackOptions.subtitleUrl;
        if (subtitlesOn && subtitleUrl != null && subtitleUrl.trim().length() != 0) {
            // The extension is taken from the URL, so "movie.srt" gives "srt"; the comparisons
            // below are case-sensitive.
            String subExt = MimeTypeMap.getFileExtensionFromUrl(subtitleUrl);
            k0_2 format = null;
            if (subExt.equals("srt")) {
                format = k0_2.d(null, "application/x-subrip", "es");
            } else if (subExt.equals("vtt")) {
                format = k0_2.d(null, "text/vtt", "es");
            }
            // Any other extension leaves the source unchanged and loads no cues, so no subtitle
            // line is shown.
            if (format != null) {
                o0_2.g_2 subtitle = new o0_2.g_2(Uri.parse(subtitleUrl), format.o, format.f, format.g);
                source = new x_2(source, new h0_2(format.b, subtitle, dataSourceFactory, new x4.q_2()));
                // The same file is also fetched by SubtitleCues, whose text refreshProgress writes
                // into SubtitlesFragment.
                subtitles.load(g(), subtitleUrl);
            }
        }
        return source;
    }
}
