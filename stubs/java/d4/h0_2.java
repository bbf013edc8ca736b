// Stand-in for ExoPlayer (SingleSampleMediaSource).
package d4;

/** A side-loaded subtitle file. */
public final class h0_2 extends a_2 {
    public h0_2(String trackId, a3.o0_2.g_2 subtitle, x4.o_2 dataSourceFactory,
            x4.q_2 loadErrorHandlingPolicy) {
        // The track id and load error policy are ignored.
        super(subtitle.uri, dataSourceFactory);
    }
}
