// Stand-in for ExoPlayer (SimpleExoPlayer).
package a3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes nothing but keeps a real state. Q loads the source (its manifest or first
 * bytes, over the network) on a background thread while BUFFERING, then goes READY, or reports an
 * error and goes IDLE. While READY and playing the position runs with the clock
 * (SystemClock.uptimeMillis), and a source with a known duration ends (ENDED) there. Listeners
 * are called on the main looper; after R nothing more is called.
 */
public class k1_2 implements c1_2 {
    /** Value of an unknown time, such as the duration of a live source (C.TIME_UNSET). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    /** Longest wait between two checks for the end while playing. */
    private static final long TICK_MS = 250;

    /** The internal player the listeners are added to; this player is its own. */
    public final k1_2 d = this;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<c1_2.a_2> listeners = new CopyOnWriteArrayList<>();
    private final Runnable tick = this::checkEnd;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    /** Numbers the source loads; a load that is no longer the latest is dropped. */
    private int loadId;
    private long durationMs = TIME_UNSET;
    private long positionMs;
    /** Clock time at which positionMs was taken. */
    private long positionTakenAt = SystemClock.uptimeMillis();

    /** Built by the builder, or by a subclass playing the same player under another name. */
    protected k1_2() {
    }

    /** Adds a listener (addListener). */
    public void K(c1_2.a_2 listener) {
        listeners.addIfAbsent(listener);
    }

    /**
     * Sets the media source and prepares it: BUFFERING while its start is fetched, then READY, or
     * an error (type 0, source) followed by IDLE. resetPosition moves the position to 0.
     */
    public void Q(d4.a_2 source, boolean resetPosition) {
        if (released) {
            return;
        }
        if (resetPosition) {
            positionMs = 0;
            positionTakenAt = SystemClock.uptimeMillis();
        }
        durationMs = TIME_UNSET;
        int id = ++loadId;
        setState(STATE_BUFFERING);
        Thread loader = new Thread(() -> load(source, id), "player-source-loader");
        loader.setDaemon(true);
        loader.start();
    }

    /** Runs on the loader thread; the result is handed to the main looper. */
    private void load(d4.a_2 source, int id) {
        long duration = TIME_UNSET;
        o_2 error = null;
        try {
            // In this stub, loading is this one call returning a duration, and nothing is buffered
            // afterwards. ExoPlayer instead keeps loading media during playback and can go back to
            // buffering.
            duration = source.load();
        } catch (IOException e) {
            error = new o_2(0, e);
        } catch (RuntimeException e) {
            error = new o_2(2, e);
        }
        long loadedDuration = duration;
        o_2 loadError = error;
        handler.post(() -> onLoaded(id, loadedDuration, loadError));
    }

    private void onLoaded(int id, long duration, o_2 error) {
        if (released || id != loadId || state != STATE_BUFFERING) {
            return;
        }
        if (error != null) {
            post(() -> {
                for (c1_2.a_2 listener : listeners) {
                    listener.I(error);
                }
            });
            setState(STATE_IDLE);
            return;
        }
        durationMs = duration;
        setState(STATE_READY);
        checkEnd();
    }

    /** setPlayWhenReady: play (true) or pause (false). */
    public void q(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        takePosition();
        this.playWhenReady = playWhenReady;
        notifyState();
        scheduleTick();
    }

    /** getPlayWhenReady: whether the player plays once it is ready. */
    public boolean v() {
        return playWhenReady;
    }

    /** Current window index: a player here holds one window. */
    public int o() {
        // Always 0 in this stub, which holds one window; ExoPlayer returns the index of the
        // playing window in its playlist.
        return 0;
    }

    /** seekTo(window, position): moves the position, within 0 and the duration when known. */
    public void h(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        long target = Math.max(0, positionMs);
        if (durationMs != TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        this.positionMs = target;
        positionTakenAt = SystemClock.uptimeMillis();
        if (state == STATE_ENDED && (durationMs == TIME_UNSET || target < durationMs)) {
            setState(STATE_READY);
        }
        checkEnd();
    }

    /** Position in ms in the current window. */
    public long getCurrentPosition() {
        long position = positionMs;
        if (advancing()) {
            // The position here follows the uptime clock alone, since nothing is decoded, unlike
            // ExoPlayer, whose position follows the rendered media.
            position += SystemClock.uptimeMillis() - positionTakenAt;
        }
        return durationMs != TIME_UNSET ? Math.min(position, durationMs) : position;
    }

    /** Duration in ms, or TIME_UNSET while unknown or for a source without end (live). */
    public long getDuration() {
        return durationMs;
    }

    /** stop(reset): drops a load in progress and goes IDLE; reset also forgets position and duration. */
    public void Y(boolean reset) {
        if (released) {
            return;
        }
        loadId++;
        takePosition();
        if (reset) {
            positionMs = 0;
            durationMs = TIME_UNSET;
        }
        setState(STATE_IDLE);
    }

    /** clearVideoSurface: nothing is drawn here, so there is no surface to let go of. */
    public void M() {
    }

    /** release: stops loading and ticking; no listener is called after this. */
    public void R() {
        released = true;
        loadId++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private boolean advancing() {
        return state == STATE_READY && playWhenReady;
    }

    /** Folds the time played so far into positionMs. */
    private void takePosition() {
        positionMs = getCurrentPosition();
        positionTakenAt = SystemClock.uptimeMillis();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        takePosition();
        state = newState;
        notifyState();
        scheduleTick();
    }

    /** Ends playback once a ready source with a known duration is at its end. */
    private void checkEnd() {
        if (state == STATE_READY && durationMs != TIME_UNSET && getCurrentPosition() >= durationMs) {
            setState(STATE_ENDED);
        } else {
            scheduleTick();
        }
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        if (!released && advancing() && durationMs != TIME_UNSET) {
            long left = durationMs - getCurrentPosition();
            handler.postDelayed(tick, Math.max(1, Math.min(TICK_MS, left)));
        }
    }

    private void notifyState() {
        int s = state;
        boolean p = playWhenReady;
        post(() -> {
            for (c1_2.a_2 listener : listeners) {
                listener.L(s, p);
            }
        });
    }

    private void post(Runnable notification) {
        handler.post(() -> {
            if (!released) {
                notification.run();
            }
        });
    }

    /** Builder of the player (SimpleExoPlayer.Builder). */
    public static final class a_2 {
        /** Load control the player is to use. */
        public l f;
        /** Set once a() has built the player. */
        public boolean q;

        /**
         * The context and renderers factory are ignored in this stub, unlike ExoPlayer's builder,
         * which builds its renderers from them.
         */
        public a_2(Context context, n_2 renderersFactory) {
        }

        /** Sets the track selector. */
        public a_2 b(v4.c_2 trackSelector) {
            // The track selector is dropped in this stub, unlike ExoPlayer's builder, which hands
            // it to the player it builds.
            y4.a_2.e(!q);
            return this;
        }

        /** Builds the player; a builder builds once. */
        public k1_2 a() {
            y4.a_2.e(!q);
            q = true;
            // The player built here never reads the load control in f; ExoPlayer's builder passes
            // its load control to the player.
            return new k1_2();
        }
    }
}
