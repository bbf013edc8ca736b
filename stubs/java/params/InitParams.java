// Stand-in for FileDownloader (com.liulishuo.filedownloader.services.DownloadMgrInitialParams).
package params;

import connection.UrlConnection;

public final class InitParams {
    private InitParams() {
    }

    /** The settings the download code reads (InitCustomMaker). */
    public static final class Builder {
        /** Opens the connections of downloads; a default one until the application sets its own. */
        public UrlConnection.Creator connectionCreator = new UrlConnection.Creator(new UrlConnection.Configuration());
    }
}
