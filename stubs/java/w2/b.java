// Stand-in for ExoPlayer (DefaultHttpDataSourceFactory).
package w2;

import android.net.Uri;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens HTTP(S) media with the app's user agent. */
public final class b {
    /**
     * Five seconds each, against eight for ExoPlayer's default connect and read timeouts.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 5000;

    private final String userAgent;

    /**
     * The meter is ignored here, while ExoPlayer hands it to each data source as a transfer
     * listener.
     */
    public b(String userAgent, x4.m_2 bandwidthMeter) {
        this.userAgent = userAgent;
    }

    /**
     * GETs the Uri and returns the body; closing it ends the connection. Throws IOException when
     * the server cannot be reached or answers with a status of 400 or more.
     */
    public InputStream open(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        int status;
        try {
            status = connection.getResponseCode();
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        if (status >= 400) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " for " + uri);
        }
        return new FilterInputStream(connection.getInputStream()) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    connection.disconnect();
                }
            }
        };
    }
}
