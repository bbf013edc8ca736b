// Stand-in for FileDownloader (com.liulishuo.filedownloader.util.FileDownloadHelper, the held application).
package common;

import android.app.Application;

public final class AppHolder {
    public static Application application;

    private AppHolder() {
    }
}
