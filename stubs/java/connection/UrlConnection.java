// Stand-in for FileDownloader (com.liulishuo.filedownloader.connection.FileDownloadUrlConnection).
package connection;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public final class UrlConnection {
    private UrlConnection() {
    }

    /** Connection settings; a timeout of 0 and a null proxy leave the platform default. */
    public static final class Configuration {
        public int readTimeout;
        public int connectTimeout;
        public Proxy proxy;
    }

    /** Opens connections with the settings it was given. */
    public static final class Creator {
        private final Configuration configuration;

        public Creator(Configuration configuration) {
            this.configuration = configuration != null ? configuration : new Configuration();
        }

        /** An opened, not yet connected, connection to the URL. */
        public URLConnection create(String url) throws IOException {
            URL target = new URL(url);
            URLConnection connection = configuration.proxy != null
                    ? target.openConnection(configuration.proxy) : target.openConnection();
            if (configuration.readTimeout > 0) {
                connection.setReadTimeout(configuration.readTimeout);
            }
            if (configuration.connectTimeout > 0) {
                connection.setConnectTimeout(configuration.connectTimeout);
            }
            return connection;
        }
    }
}
