/*
 * Plays the caller's media with an ExoPlayer and draws its own overlay of title, play-state icon,
 * time and subtitle line. Callers fill the public static fields before the activity starts;
 * onCreate copies the report fields, parses the bookmark and loads the cues. onStart builds the
 * player, attaches it to the VideoSurfaceFragment found by tag, and starts it at the saved
 * position. While resumed, a one-second tick redraws the overlay and pushes the current cue into
 * SubtitlesFragment. onStop releases the player and keeps its position, and leave reports to
 * VideoExampleActivity at most once per fragment.
 */
package com.garvabex.tv.player;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flix.tv.R;
import com.garvabex.tv.custom.UserAgentDataSourceFactory;
import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.g.h;
import com.google.android.exoplayer2.g.q;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.i.g;
import com.google.android.exoplayer2.j.f;
import com.google.android.exoplayer2.j.k;
import com.google.android.exoplayer2.j.m;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.u;
import com.media.api.model.MediaItem;
import com.media.api.model.Movie;

import java.util.Locale;

import playback.SubtitleCues;
import ui.ActivityUtils;

/**
 * The playback fragment of VideoExampleActivity, the top layer over the video and the subtitles.
 * It plays mediaUrl from the item's bookmark on VideoSurfaceFragment's view and shows the title,
 * the play state and the position; with the subtitle setting on, the cue of the position goes to
 * SubtitlesFragment. Centre plays and pauses, left and right seek 10 s. Back (handleBackPressed)
 * and the end of the video leave through VideoExampleActivity.reportPosition.
 */
public class PlayerState extends Fragment {
    private static final String TAG = "PlayerState";
    /**
     * Milliseconds per seek key; from a position of 4000 a left press asks for 4000 - 10000 =
     * -6000, with no clamping in this class.
     */
    private static final long SEEK_MS = 10000;

    /** What the caller plays, set before VideoExampleActivity starts: the intent carries nothing. */
    public static boolean fromSection;
    public static String contentId;
    public static String contentType;
    public static String mediaUrl;
    public static String subtitleUrl;
    public static MediaItem movie;
    public static Movie mediaItem;

    /** The position (ms) playback starts at, then the one it was left at, for the caller's item. */
    public static String bookmarkPosition = "0";
    /** The content id and option of the position report. */
    public static String reportContentId;
    public static String reportContentType;
    /** True until the player is ready: a player that never played has no position to report. */
    public static boolean skipPositionReport;
    /** The playback fragment shown. */
    public static PlayerState activePlayer;

    /**
     * Bound to the main looper so the tick may touch views; the same handler is passed to every
     * media source built in startPlayer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SubtitleCues cues = new SubtitleCues();
    private t player;
    /**
     * Milliseconds: parsed from the bookmark in onCreate, then overwritten by releasePlayer and
     * leave, so a player rebuilt in onStart resumes where the last one stopped.
     */
    private long startPosition;
    private boolean subtitlesOn;
    /**
     * Makes leave one-shot, so an ended state after Back, or repeated ended callbacks, report only
     * once.
     */
    private boolean leaving;

    private ImageView stateIcon;
    private TextView timeText;

    /**
     * Reposts itself every 1000 ms from the moment onResume posts it until onPause removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showPosition();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activePlayer = this;
        // Copied at creation, so the report uses the id and type this fragment started with even
        // if the caller's fields are changed later.
        reportContentId = contentId;
        reportContentType = contentType;
        // Reset for every new fragment; only the listener's ready branch clears it.
        skipPositionReport = true;
        // A MediaItem bookmark wins over a Movie bookmark; with neither set, playback starts at
        // "0".
        String bookmark = movie != null ? movie.getBookmarkPosition()
                : mediaItem != null ? mediaItem.getBookmarkPosition() : "0";
        try {
            // Trim, then parse: " 90500 " gives 90500; a null bookmark (NullPointerException) or
            // text such as "abc" (NumberFormatException) is caught and gives 0.
            startPosition = Long.parseLong(bookmark.trim());
        } catch (RuntimeException e) {
            startPosition = 0;
        }
        // Written back in normalised form, so an unreadable bookmark becomes "0" here too.
        bookmarkPosition = String.valueOf(startPosition);
        // Only the exact value "1" turns subtitles on.
        subtitlesOn = ActivityUtils.getStringPreference(getActivity(), "subtitle").equals("1");
        // Cues are loaded only with the setting on and a non-blank URL; otherwise cues stays
        // unloaded, and showPosition writes nothing while the setting is off.
        if (subtitlesOn && subtitleUrl != null && subtitleUrl.trim().length() > 0) {
            cues.load(getActivity(), subtitleUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_state, container, false);
        stateIcon = view.findViewById(R.id.player_state);
        timeText = view.findViewById(R.id.player_time);
        ((TextView) view.findViewById(R.id.player_title)).setText(
                movie != null ? movie.getTitle() : mediaItem != null ? mediaItem.getTitle() : "");
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are passed on, so the key-up of a handled key is not
                // consumed.
                return event.getAction() == KeyEvent.ACTION_DOWN && onPlayerKey(keyCode);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Built here and released in onStop, so coming back to the screen builds a fresh player at
        // the position releasePlayer saved.
        startPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key listener sits on this root view, so it needs the focus to receive the remote's
        // keys.
        getView().requestFocus();
        handler.post(tick);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(tick);
        super.onPause();
    }

    @Override
    public void onStop() {
        // releasePlayer reads the current position before discarding the player.
        releasePlayer();
        super.onStop();
    }

    /** Back: the position is kept and reported, then the player closes. */
    public void handleBackPressed() {
        leave(false);
    }

    private void leave(boolean ended) {
        if (leaving) {
            return;
        }
        leaving = true;
        // With no player (after onStop), the position saved by the last release is reported
        // instead.
        if (player != null) {
            startPosition = player.getCurrentPosition();
            player.a(false);
        }
        bookmarkPosition = String.valueOf(startPosition);
        // VideoExampleActivity.instance must be set; ended is true only from the listener's end
        // branch, false from Back.
        VideoExampleActivity.instance.reportPosition(bookmarkPosition, ended);
    }

    private boolean onPlayerKey(int keyCode) {
        // Before onStart or after onStop no key is consumed, so it passes on to the default
        // handling.
        if (player == null) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.a(!player.v());
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // The target is the current position minus SEEK_MS, computed here without bounds.
                player.h(0, player.getCurrentPosition() - SEEK_MS);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                player.h(0, player.getCurrentPosition() + SEEK_MS);
                break;
            default:
                return false;
        }
        // Redrawn at once so a key press shows its effect without waiting up to a second for the
        // tick.
        showPosition();
        return true;
    }

    private void showPosition() {
        // timeText is null until onCreateView runs, and player is null outside onStart to onStop.
        if (player == null || timeText == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // A duration of zero or less shows only the position, e.g. "0:01:05"; otherwise "0:01:05 /
        // 1:30:00".
        timeText.setText(duration > 0 ? time(position) + " / " + time(duration) : time(position));
        stateIcon.setImageResource(player.v() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        SubtitlesFragment subtitles = SubtitlesFragment.instance;
        // Subtitles are written only with the setting on and after SubtitlesFragment has created
        // its text view.
        if (subtitlesOn && subtitles != null && subtitles.subtitlesText != null) {
            subtitles.subtitlesText.setText(cues.textAt(position));
        }
    }

    private static String time(long ms) {
        // Truncates to whole seconds: 3725000 ms is 3725 s, shown as 1:02:05; hours are not
        // limited to two digits.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void startPlayer() {
        // Releasing first means a repeated onStart never leaves an older player attached, and its
        // position is kept in startPosition.
        releasePlayer();
        Context context = getActivity();
        k bandwidthMeter = new k();
        // The same bandwidthMeter instance is handed to the track selection here and to both data
        // source factories below.
        player = g_2.a(new d_2(context, null, 1),
                new com.google.android.exoplayer2.i.c(new com.google.android.exoplayer2.i.a_2.a_3(bandwidthMeter)));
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
                // 3 ready, 4 ended.
                if (playbackState == 3) {
                    // From the first ready state on, the position may be reported.
                    skipPositionReport = false;
                } else if (playbackState == 4) {
                    // The end of the media leaves with ended true; the leaving flag keeps later
                    // callbacks from reporting again.
                    leave(true);
                }
                showPosition();
            }

            @Override
            public void a() {
            }

            @Override
            public void a(o playbackParameters) {
            }

            @Override
            public void a(e_2 error) {
                // Errors are only logged; the overlay and the screen stay as they are.
                Log.e(TAG, "Player error, type " + error.a, error);
            }
        });
        // If the surface fragment is missing or has not created its view yet, the player is built
        // without being attached to any view.
        VideoSurfaceFragment surface = (VideoSurfaceFragment) getFragmentManager().findFragmentByTag("VideoSurfaceFragment");
        if (surface != null && surface.playerView != null) {
            surface.playerView.setPlayer(player);
        }

        String userAgent = com.google.android.exoplayer2.k.t.a(context, ActivityUtils.getAppName(context));
        f.a_2 dataSourceFactory = new m(context, bandwidthMeter, new UserAgentDataSourceFactory(userAgent, bandwidthMeter));
        Uri uri = Uri.parse(mediaUrl);
        h source;
        // The source class is chosen by the code getStreamType gives for mediaUrl: 0, 1 and 2 each
        // select their own class, and any other value falls back to the default source with c_2.
        switch (ActivityUtils.getStreamType(mediaUrl)) {
            case 0:
                source = new com.google.android.exoplayer2.g.b.c(uri, dataSourceFactory,
                        new com.google.android.exoplayer2.g.b.f.a_2(dataSourceFactory), handler, null);
                break;
            case 1:
                source = new com.google.android.exoplayer2.g.d.d(uri, dataSourceFactory,
                        new com.google.android.exoplayer2.g.d.a_2.a_3(dataSourceFactory), handler, null);
                break;
            case 2:
                source = new com.google.android.exoplayer2.g.c.h(uri, dataSourceFactory, handler, null);
                break;
            default:
                source = new com.google.android.exoplayer2.g.f(uri, dataSourceFactory, new c_2(), handler, null);
                break;
        }
        player.a(source, false, false);
        // The start position is handed over right after the source and before the final call, so
        // playback begins at the bookmark or at the position saved by the last release.
        player.h(0, startPosition);
        player.a(true);
    }

    private void releasePlayer() {
        if (player == null) {
            return;
        }
        // Read before d() and before the field is cleared, since no position can be read
        // afterwards.
        startPosition = player.getCurrentPosition();
        player.d();
        player = null;
        VideoSurfaceFragment surface = (VideoSurfaceFragment) getFragmentManager().findFragmentByTag("VideoSurfaceFragment");
        if (surface != null && surface.playerView != null) {
            // Detached so the surface view does not keep the discarded player.
            surface.playerView.setPlayer(null);
        }
    }
}
