// Stand-in for FileDownloader (com.liulishuo.filedownloader.FileDownloader).
package downloader;

import android.app.Application;

import common.AppHolder;
import params.InitParams;

public final class Downloader {
    /** The settings given by {@link #setup}; null before it. */
    public static InitParams.Builder builder;

    private Downloader() {
    }

    /** setupOnApplicationOnCreate: holds the application and returns the settings to fill in. */
    public static synchronized InitParams.Builder setup(Application application) {
        AppHolder.application = application;
        builder = new InitParams.Builder();
        return builder;
    }
}
