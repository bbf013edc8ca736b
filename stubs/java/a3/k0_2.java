// Stand-in for ExoPlayer (Format).
package a3;

/** A track format, as the app builds one for a side-loaded subtitle. */
public final class k0_2 {
    /** Track id. */
    public final String b;
    /** Sample MIME type. */
    public final String o;
    /** Language. */
    public final String f;
    /** Selection flags. */
    public final int g;

    /**
     * Only four fields exist here; ExoPlayer's Format holds many more, such as codecs and bitrate.
     */
    private k0_2(String id, String sampleMimeType, String language, int selectionFlags) {
        b = id;
        o = sampleMimeType;
        f = language;
        g = selectionFlags;
    }

    /** A text format with no selection flags (createTextSampleFormat). */
    public static k0_2 d(String id, String sampleMimeType, String language) {
        return new k0_2(id, sampleMimeType, language, 0);
    }
}
