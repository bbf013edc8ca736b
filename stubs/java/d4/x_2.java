// Stand-in for ExoPlayer (MergingMediaSource).
package d4;

/**
 * Sources played together (a stream and its subtitle). The first one is the media: it is the one
 * loaded and its length is the length.
 */
public final class x_2 extends a_2 {
    public x_2(a_2... sources) {
        // Later sources, such as subtitles, are discarded.
        super(sources[0].uri, sources[0].dataSourceFactory);
    }
}
