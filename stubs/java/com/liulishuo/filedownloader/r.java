// Stand-in for FileDownloader, obfuscated (com.liulishuo.filedownloader.FileDownloader).
package com.liulishuo.filedownloader;

/** The downloader: {@code a()} is getImpl, {@code a(url)} create. */
public final class r {
    private static final r INSTANCE = new r();

    private r() {
    }

    /** getImpl. */
    public static r a() {
        return INSTANCE;
    }

    /** create: a download of the URL, to be set up and started. */
    public a_2 a(String url) {
        return new a_2(url);
    }
}
