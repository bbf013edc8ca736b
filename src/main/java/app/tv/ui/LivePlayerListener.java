/*
 * Reacts to player state and error callbacks for the live player screen. It shows or hides the
 * loading overlay and replays the current stream after an idle or ended state until
 * HomeActivity.liveRetryCount is reached, then closes the activity. Retries are counted in
 * pendingCount, which a ready state resets. Errors show the loading overlay and are logged, and
 * most other callbacks are empty.
 */
package app.tv.ui;

import a3.b1_2;
import a3.c1_2;
import a3.k1_2;
import a3.o0_2;
import a3.o1_2;
import a3.z0_2;

import android.util.Log;
import android.view.View;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LivePlayerActivity;

import d4.j0_2;

import java.util.List;

public final class LivePlayerListener implements c1_2.a_2 {
    public final LivePlayerActivity playerActivity;

    public LivePlayerListener(LivePlayerActivity livePlayerActivity) {
        playerActivity = livePlayerActivity;
    }

    @Override
    public final void L(int state, boolean playWhenReady) {
        LivePlayerActivity activity = playerActivity;

        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        Log.d(activity.tag, "Exoplayer >> DEFAULT");
                    } else {
                        Log.d(activity.tag, "Exoplayer >> STATE_ENDED");
                        activity.loadingLayout.setVisibility(View.VISIBLE);

                        // Retry the stream until the retry limit is reached, then close the player.
                        if (LivePlayerActivity.playingUrl != null) {
                            // The count is incremented before the comparison. With a limit of 3,
                            // the first two failures restart playback and the third finishes the
                            // activity through self.
                            if (++activity.pendingCount < HomeActivity.liveRetryCount) {
                                activity.startPlayback(LivePlayerActivity.playingUrl, LivePlayerActivity.currentFormat, true);
                            } else {
                                activity.loadingLayout.setVisibility(View.GONE);
                                activity.self.finish();
                            }
                        }
                    }
                } else {
                    Log.d(activity.tag, "Exoplayer >> STATE_READY");
                    activity.loadingLayout.setVisibility(View.GONE);
                    k1_2 livePlayer = LivePlayerActivity.player;
                    // Resetting the counter on ready gives a later drop a full set of retries.
                    activity.pendingCount = 0;
                    activity.showProgramInfo();
                }
            } else {
                Log.d(activity.tag, "Exoplayer >> STATE_BUFFERING");
                activity.loadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Log.d(activity.tag, "Exoplayer >> STATE_IDLE");

            // The first idle state is ignored, later ones retry the stream.
            if (activity.playbackStarted) {
                if (LivePlayerActivity.playingUrl != null) {
                    if (++activity.pendingCount < HomeActivity.liveRetryCount) {
                        activity.startPlayback(LivePlayerActivity.playingUrl, LivePlayerActivity.currentFormat, true);
                    } else {
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.self.finish();
                    }
                }
            } else {
                activity.playbackStarted = true;
            }
        }
    }

    @Override
    public final void I(a3.o_2 error) {
        LivePlayerActivity activity = playerActivity;
        // The loading overlay is shown for every error type, but no retry starts here; the overlay
        // is hidden again only by a later ready state or a final give-up.
        activity.loadingLayout.setVisibility(View.VISIBLE);

        // Error types 0, 1 and 2 are logged as source, renderer and unexpected; any other value is
        // logged as default.
        int type = error.b;

        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    Log.d(activity.tag, "Exoplayer >> Error >> DEFAULT");
                } else {
                    Log.d(activity.tag, "Exoplayer >> Error >> TYPE_UNEXPECTED");
                }
            } else {
                Log.d(activity.tag, "Exoplayer >> Error >> TYPE_RENDERER");
            }
        } else {
            Log.d(activity.tag, "Exoplayer >> Error >> TYPE_SOURCE");
        }
    }

    /**
     * The remaining callbacks are required by the listener interface and have empty bodies, except
     * O, which passes its arguments to b1_2.d.
     */
    @Override
    public final void B(z0_2 parameters) {
    }

    @Override
    public final void F(int i) {
    }

    @Override
    public final void J(j0_2 groups, v4.h_2 selections) {
    }

    @Override
    public final void O(o1_2 timeline, int reason) {
        b1_2.d(this, timeline, reason);
    }

    @Override
    public final void U() {
    }

    @Override
    public final void X(boolean value) {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void e() {
    }

    @Override
    public final void g(int i) {
    }

    @Override
    public final void h(int i) {
    }

    @Override
    public final void i(List list) {
    }

    @Override
    public final void j(o0_2 mediaItem, int i) {
    }

    @Override
    public final void l(boolean value) {
    }

    @Override
    public final void n(c1_2.b events) {
    }

    @Override
    public final void o(int i, boolean value) {
    }

    @Override
    public final void q(int i) {
    }

    @Override
    public final void u() {
    }

    @Override
    public final void w(boolean value) {
    }
}
