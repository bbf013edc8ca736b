// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.ExoPlayer).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.g.q;
import com.google.android.exoplayer2.i.g;

/** The player interface; the code names only its listener. */
public interface f_2 {

    /**
     * ExoPlayer.EventListener. The player calls {@code a(playWhenReady, state)} on each change of
     * state (1 idle, 2 buffering, 3 ready, 4 ended) or of play-when-ready, and {@code a(error)} on
     * an error, before going idle; it keeps no timeline, tracks or parameters to report.
     */
    interface a_2 {
        /** onTimelineChanged. */
        void a(u timeline, Object manifest);

        /** onTracksChanged. */
        void a(q trackGroups, g trackSelections);

        /** onLoadingChanged. */
        void a(boolean isLoading);

        /** onPlayerStateChanged. */
        void a(boolean playWhenReady, int playbackState);

        /** onPositionDiscontinuity. */
        void a();

        /** onPlaybackParametersChanged. */
        void a(o playbackParameters);

        /** onPlayerError. */
        void a(e_2 error);
    }
}
