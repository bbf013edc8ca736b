// Stand-in for FileDownloader, obfuscated (com.liulishuo.filedownloader.FileDownloadSampleListener).
package com.liulishuo.filedownloader;

/**
 * Told, on the main looper, how a download goes: pending, connected, progress (as often as the
 * task's callback progress times allow), then completed or error; warn when the same download
 * is already running. Every callback does nothing unless overridden.
 */
public class m {
    /** pending. */
    protected void a(a_2 task, int soFarBytes, int totalBytes) {
    }

    /** connected: the server answered; totalBytes is -1 when it did not tell the length. */
    protected void a(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    /** progress. */
    protected void b(a_2 task, int soFarBytes, int totalBytes) {
    }

    /** completed: the file is at the task's target path. */
    protected void c(a_2 task) {
    }

    /** paused; this stand-in is never asked to pause. */
    protected void c(a_2 task, int soFarBytes, int totalBytes) {
    }

    /** error. */
    protected void a(a_2 task, Throwable e) {
    }

    /** warn: the same download (URL and path) is already pending or running. */
    protected void d(a_2 task) {
    }
}
