/*
 * Image-load listener bound to a SeriesFragment: b logs a non-null exception under the fragment's
 * tag, and a ignores the loaded resource, so a successful load changes nothing on screen.
 */
package app.tv.ui;

import android.util.Log;

import b2.c_2;
import t1.b;

public final class ImageLoadCallback implements c_2<String, b> {
    public final SeriesFragment fragment;

    public ImageLoadCallback(SeriesFragment seriesFragment) {
        this.fragment = seriesFragment;
    }

    @Override
    public final void b(Exception e, String model) {
        if (e != null) {
            String tag = this.fragment.tag;
            Log.e(tag, "Error: " + e);
        }
    }

    @Override
    public final void a(b resource, String model) {
        // nothing is applied when the image loads
    }
}
