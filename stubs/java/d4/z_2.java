// Stand-in for ExoPlayer (ProgressiveMediaSource).
package d4;

/** A single media file (or any stream that is not DASH, SmoothStreaming or HLS by its format). */
public final class z_2 extends a_2 {
    public z_2(a3.o0_2 mediaItem, x4.o_2 dataSourceFactory, g3.f extractorsFactory,
            f3.k_2 drmSessionManager, x4.q_2 loadErrorHandlingPolicy, int continueLoadingCheckIntervalBytes) {
        // The extractors, DRM, error policy and check interval are ignored.
        super(mediaItem.b.uri, dataSourceFactory);
    }
}
