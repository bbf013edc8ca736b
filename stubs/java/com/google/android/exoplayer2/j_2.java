// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.Format).
package com.google.android.exoplayer2;

/** A track format, as the app builds one for a side-loaded subtitle; the player plays no track. */
public final class j_2 {
    private j_2() {
    }

    /** createTextSampleFormat; the app passes no DRM data. */
    public static j_2 a(String id, String sampleMimeType, String codecs, int bitrate, int selectionFlags,
            String language, Object drmInitData) {
        return new j_2();
    }
}
