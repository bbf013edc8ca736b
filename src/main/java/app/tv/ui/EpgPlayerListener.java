/*
 * Reacts to player state and error callbacks for the EPG live screen. It shows or hides the
 * loading overlay, replays the current stream after an idle or ended state until
 * HomeActivity.liveRetryCount is reached, and then leaves fullscreen. Retries are counted in the
 * activity's retryCount, which a ready state resets. Only the state and error callbacks, plus the
 * forwarding O, do any work.
 */
package app.tv.ui;

import a3.b1_2;
import a3.c1_2;
import a3.o0_2;
import a3.o1_2;
import a3.z0_2;

import android.util.Log;
import android.view.View;

import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.LiveActivityEpg;

import d4.j0_2;

import java.util.List;

public final class EpgPlayerListener implements c1_2.a_2 {
    public final LiveActivityEpg epg;

    public EpgPlayerListener(LiveActivityEpg liveActivityEpg) {
        epg = liveActivityEpg;
    }

    @Override
    public final void L(int state, boolean playWhenReady) {
        LiveActivityEpg epg = this.epg;

        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        Log.d(epg.tag, "Exoplayer >> DEFAULT");
                    } else {
                        Log.d(epg.tag, "Exoplayer >> STATE_ENDED");
                        epg.loadingLayout.setVisibility(View.VISIBLE);

                        // Retry the stream until the retry limit is reached.
                        if (LiveActivityEpg.playingUrl != null) {
                            // The count is incremented before the comparison. With a limit of 3,
                            // the first two failures replay the stream and the third gives up.
                            if (++epg.retryCount < HomeActivity.liveRetryCount) {
                                epg.playStream(LiveActivityEpg.playingUrl, LiveActivityEpg.currentFormat, true);
                            } else {
                                epg.loadingLayout.setVisibility(View.GONE);

                                // Outside fullscreen, giving up only hides the loading overlay; in
                                // fullscreen the program info is hidden first, then fullscreen is
                                // turned off.
                                if (LiveActivityEpg.fullscreen) {
                                    if (!epg.isProgramInfoHidden()) {
                                        epg.hideProgramInfo();
                                    }
                                    epg.setFullscreen(false);
                                    epg.epgView.j(LiveActivityEpg.currentProgram.getCurrent(), true);
                                }
                            }
                        }
                    }
                } else {
                    Log.d(epg.tag, "Exoplayer >> STATE_READY");
                    epg.loadingLayout.setVisibility(View.GONE);
                    LiveActivityEpg liveActivity = LiveActivityEpg.instance;
                    // Resetting the counter on ready gives a later drop a full set of retries.
                    epg.retryCount = 0;
                    epg.showProgramInfo();
                }
            } else {
                Log.d(epg.tag, "Exoplayer >> STATE_BUFFERING");
                epg.loadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Log.d(epg.tag, "Exoplayer >> STATE_IDLE");

            // The first idle state is ignored, later ones retry the stream.
            if (epg.playerReady) {
                if (LiveActivityEpg.playingUrl != null) {
                    if (++epg.retryCount < HomeActivity.liveRetryCount) {
                        epg.playStream(LiveActivityEpg.playingUrl, LiveActivityEpg.currentFormat, true);
                    } else {
                        epg.loadingLayout.setVisibility(View.GONE);

                        if (LiveActivityEpg.fullscreen) {
                            if (!epg.isProgramInfoHidden()) {
                                epg.hideProgramInfo();
                            }
                            epg.setFullscreen(false);
                            epg.epgView.j(LiveActivityEpg.currentProgram.getCurrent(), true);
                        }
                    }
                }
            } else {
                epg.playerReady = true;
            }
        }
    }

    @Override
    public final void I(a3.o_2 error) {
        LiveActivityEpg epg = this.epg;
        // Error types 0, 1 and 2 are logged as source, renderer and unexpected. This listener only
        // logs errors and starts no retry.
        int type = error.b;

        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    Log.d(epg.tag, "Exoplayer >> Error >> DEFAULT");
                } else {
                    Log.d(epg.tag, "Exoplayer >> Error >> TYPE_UNEXPECTED");
                }
            } else {
                Log.d(epg.tag, "Exoplayer >> Error >> TYPE_RENDERER");
            }
        } else {
            Log.d(epg.tag, "Exoplayer >> Error >> TYPE_SOURCE");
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
