// Stand-in for ExoPlayer (DefaultDataSourceFactory).
package x4;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Opens media: HTTP(S) through the given HTTP factory, other URLs (such as file:) directly. */
public final class o_2 {
    private final w2.b httpFactory;

    public o_2(Context context, m_2 bandwidthMeter, w2.b httpFactory) {
        this.httpFactory = httpFactory;
    }

    /** Opens the media at the Uri for reading; an unknown scheme throws IOException. */
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return httpFactory.open(uri);
        }
        // Content and asset Uris throw here, unlike ExoPlayer, which opens them.
        return new URL(uri.toString()).openStream();
    }
}
