package app.tv.ui2;

import android.util.Log;

import app.request.RequestListener;
import app.resource.ImageDrawable;

/**
 * Only logs failures under the fragment's tag. A null exception is not logged, and a successful
 * load is ignored.
 */
public final class ImageLoadCallback implements RequestListener<String, ImageDrawable> {
    public final SeriesFragment fragment;

    public ImageLoadCallback(SeriesFragment seriesFragment) {
        this.fragment = seriesFragment;
    }

    @Override
    public final void onFailure(Exception e, String model) {
        if (e != null) {
            String tag = this.fragment.tag;
            Log.e(tag, "Error: " + e);
        }
    }

    @Override
    public final void onSuccess(ImageDrawable resource, String model) {
        // nothing is applied when the image loads
    }
}
