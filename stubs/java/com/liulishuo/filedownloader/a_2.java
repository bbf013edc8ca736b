// Stand-in for FileDownloader, obfuscated (com.liulishuo.filedownloader.BaseDownloadTask).
package com.liulishuo.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import connection.UrlConnection;
import downloader.Downloader;

/**
 * One download: {@code c()} fetches the URL over HTTP on a background thread, through the
 * connection settings the application gave the downloader (downloader.Downloader), into a
 * temporary file that becomes the target file once complete. The listener is told on the main
 * looper: pending, connected, progress, then completed or error.
 */
public final class a_2 {
    private static final int BUFFER_SIZE = 8192;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "file-downloader");
        thread.setDaemon(true);
        return thread;
    });
    /** The downloads (URL and path) pending or running. */
    private static final Set<String> RUNNING = new HashSet<>();

    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean pathAsDirectory;
    private int callbackProgressTimes = 100;
    private boolean forceReDownload;
    private m listener;
    private volatile String targetPath;
    private boolean started;

    a_2(String url) {
        this.url = url;
    }

    /** setPath: the target file, or with pathAsDirectory the folder it goes in, named by the server or the URL. */
    public a_2 a(String path, boolean pathAsDirectory) {
        this.path = path;
        this.pathAsDirectory = pathAsDirectory;
        this.targetPath = pathAsDirectory ? null : path;
        return this;
    }

    /** setCallbackProgressTimes: at most this many progress callbacks; 0 or less for none. */
    public a_2 b(int times) {
        callbackProgressTimes = times;
        return this;
    }

    /** setMinIntervalUpdateSpeed: the speed is not measured here, so there is nothing to update. */
    public a_2 a(int minIntervalUpdateSpeedMs) {
        return this;
    }

    /** setTag: the app's own mark; nothing here reads it. */
    public a_2 a(Object tag) {
        return this;
    }

    /** setForceReDownload: without it, a complete target file of the same length is not fetched again. */
    public a_2 a(boolean force) {
        forceReDownload = force;
        return this;
    }

    /** setListener. */
    public a_2 a(m listener) {
        this.listener = listener;
        return this;
    }

    /** getTargetFilePath: null while the name of a file in a folder is not known yet. */
    public String k() {
        return targetPath;
    }

    /** start. A task starts once; the same download already running gets warn instead. */
    public void c() {
        if (path == null) {
            throw new IllegalStateException("No path to download " + url + " to");
        }
        if (started) {
            throw new IllegalStateException("The download of " + url + " has already started");
        }
        started = true;
        String key = url + "\n" + path;
        boolean alreadyRunning;
        synchronized (RUNNING) {
            alreadyRunning = !RUNNING.add(key);
        }
        if (alreadyRunning) {
            post(() -> listener.d(this));
            return;
        }
        post(() -> listener.a(this, 0, 0));
        EXECUTOR.execute(() -> {
            try {
                download();
            } finally {
                synchronized (RUNNING) {
                    RUNNING.remove(key);
                }
            }
        });
    }

    private void download() {
        File temp = null;
        URLConnection connection = null;
        try {
            connection = creator().create(url);
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
            }
            long total = connection.getContentLengthLong();
            File target = pathAsDirectory ? new File(path, fileName(connection)) : new File(path);
            targetPath = target.getPath();
            if (!forceReDownload && total >= 0 && target.isFile() && target.length() == total) {
                post(() -> listener.c(this));
                return;
            }
            String etag = connection.getHeaderField("ETag");
            int totalBytes = toInt(total);
            // Unlike FileDownloader, which resumes a partial download with a range request, this
            // stub always starts from zero, so isContinue is false and soFar is 0 here; on failure
            // the temp file is deleted rather than kept for a resume.
            post(() -> listener.a(this, etag, false, 0, totalBytes));

            File folder = target.getAbsoluteFile().getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot make the folder " + folder);
            }
            temp = new File(target.getPath() + ".temp");
            long step = callbackProgressTimes <= 0 ? -1
                    : total > 0 ? Math.max(1, total / callbackProgressTimes) : BUFFER_SIZE;
            long soFar = 0;
            long reported = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    if (step > 0 && soFar - reported >= step) {
                        reported = soFar;
                        int soFarBytes = toInt(soFar);
                        post(() -> listener.b(this, soFarBytes, totalBytes));
                    }
                }
            }
            if (total >= 0 && soFar != total) {
                throw new IOException("Got " + soFar + " of " + total + " bytes from " + url);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move the download to " + target);
            }
            post(() -> listener.c(this));
        } catch (IOException | RuntimeException e) {
            if (temp != null) {
                temp.delete();
            }
            post(() -> listener.a(this, e));
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    /** The connection settings the application set up, or the defaults. */
    private static UrlConnection.Creator creator() {
        return Downloader.builder != null ? Downloader.builder.connectionCreator : new UrlConnection.Creator(null);
    }

    /** The file name the server gives (Content-Disposition), else the last part of the URL's path. */
    private String fileName(URLConnection connection) {
        String disposition = connection.getHeaderField("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String item = part.trim();
                if (item.regionMatches(true, 0, "filename=", 0, "filename=".length())) {
                    String name = item.substring("filename=".length()).replace("\"", "").trim();
                    name = new File(name).getName();
                    if (!name.isEmpty()) {
                        return name;
                    }
                }
            }
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment != null && !segment.isEmpty() ? segment : "download";
    }

    private static int toInt(long bytes) {
        return bytes > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) bytes;
    }

    /** Runs a callback on the main looper when there is a listener. */
    private void post(Runnable callback) {
        if (listener != null) {
            mainHandler.post(callback);
        }
    }
}
