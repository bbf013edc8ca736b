// Stand-in for FileDownloader, obfuscated (com.liulishuo.filedownloader.util.FileDownloadUtils).
package com.liulishuo.filedownloader.i;

import android.app.Application;

import java.io.File;

import common.AppHolder;

public final class f {
    private f() {
    }

    /**
     * getDefaultSaveRootPath: the application's external cache folder, or its cache folder when
     * there is no external one. The application is the one the downloader was set up with.
     */
    public static String c() {
        Application application = AppHolder.application;
        if (application == null) {
            throw new IllegalStateException("The downloader has not been set up with the application");
        }
        File folder = application.getExternalCacheDir();
        return (folder != null ? folder : application.getCacheDir()).getAbsolutePath();
    }
}
