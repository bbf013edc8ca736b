// Stand-in for ExoPlayer (BaseMediaSource).
package d4;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * A media source: a Uri and the data source factory that reads it. load() is what preparing it
 * amounts to here: the start of the media is fetched, and an HLS playlist is read for its length.
 */
public abstract class a_2 {
    private static final String HLS_TAG = "#EXTM3U";
    private static final int MAX_PLAYLIST_BYTES = 4 * 1024 * 1024;

    final Uri uri;
    final x4.o_2 dataSourceFactory;

    protected a_2(Uri uri, x4.o_2 dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Fetches the media (blocking; the player calls it off the main thread) and returns its
     * duration in ms, or k1_2.TIME_UNSET when it has no known end: a live HLS playlist (no
     * #EXT-X-ENDLIST) or media other than an HLS playlist. Throws IOException when the media
     * cannot be fetched or the playlist cannot be read.
     */
    public long load() throws IOException {
        return load(uri, true);
    }

    private long load(Uri from, boolean followVariant) throws IOException {
        String playlist;
        try (InputStream in = open(from)) {
            byte[] head = read(in, HLS_TAG.length());
            if (!HLS_TAG.equals(new String(head, StandardCharsets.UTF_8))) {
                // Unlike ExoPlayer, which reads the duration of progressive media from its
                // container, any source here that is not an HLS playlist has no known length, and
                // DASH or SmoothStreaming manifests are not recognised either.
                return a3.k1_2.TIME_UNSET;
            }
            playlist = new String(read(in, MAX_PLAYLIST_BYTES), StandardCharsets.UTF_8);
        }
        long totalUs = 0;
        boolean ended = false;
        boolean variantNext = false;
        String variant = null;
        for (String line : playlist.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                int comma = line.indexOf(',');
                String seconds = line.substring("#EXTINF:".length(), comma < 0 ? line.length() : comma).trim();
                try {
                    totalUs += Math.round(Double.parseDouble(seconds) * 1_000_000);
                } catch (NumberFormatException e) {
                    throw new IOException("Bad segment duration in " + from + ": " + line, e);
                }
            } else if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (variantNext && !line.isEmpty() && !line.startsWith("#")) {
                if (variant == null) {
                    variant = line;
                }
                variantNext = false;
            }
        }
        // ExoPlayer picks among variants by bandwidth, but this stub always follows the first one
        // listed, and only one level deep.
        if (variant != null && followVariant) {
            // A master playlist: the first variant's media playlist tells the length.
            return load(Uri.parse(URI.create(from.toString()).resolve(variant).toString()), false);
        }
        return ended ? totalUs / 1000 : a3.k1_2.TIME_UNSET;
    }

    /** Opens the media at the Uri for reading, through the data source factory. */
    protected InputStream open(Uri from) throws IOException {
        return dataSourceFactory.open(from);
    }

    /** Reads up to max bytes, fewer at the end of the stream. */
    private static byte[] read(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (out.size() < max && (n = in.read(buffer, 0, Math.min(buffer.length, max - out.size()))) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
