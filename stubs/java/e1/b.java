// Stand-in for Glide 3 (com.bumptech.glide.DrawableRequestBuilder / DrawableTypeRequest).
package e1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request for one image URL. {@link #h(ImageView)} starts it: the image is fetched over HTTP and
 * decoded on a background thread, then set into the view on the main thread, and the listener
 * {@link #n} is told. A later request into the same view cancels an earlier one still pending.
 */
public class b {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 10000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    /** The latest request of each view. */
    private static final Map<ImageView, b2.b> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final String url;
    private int width;
    private int height;

    /** Listener, told on the main thread when the load ends. */
    public b2.c_2<String, t1.b> n;

    /** Placeholder resource id: shown while loading and left in the view on failure; 0 for none. */
    public int m;

    b(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** Dont-animate: images are set without a transition, so there is nothing to change. */
    public b g() {
        return this;
    }

    /** Override: decode the image scaled to fit within width x height. */
    public b i(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Into: starts loading into the view. */
    public Target h(final ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        final b2.b request = new b2.b();
        b2.b previous;
        synchronized (CURRENT) {
            previous = CURRENT.put(view, request);
        }
        if (previous != null) {
            previous.clear();
        }
        final int placeholder = m;
        final b2.c_2<String, t1.b> listener = n;
        final int targetWidth = width;
        final int targetHeight = height;
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            if (!request.isCancelled()) {
                try {
                    bitmap = fetch(url, targetWidth, targetHeight);
                } catch (Exception e) {
                    error = e;
                }
            }
            final Bitmap loaded = bitmap;
            final Exception failure = error;
            new Handler(Looper.getMainLooper()).post(
                    () -> deliver(view, request, listener, placeholder, loaded, failure));
        });
        return new Target(request);
    }

    private void deliver(ImageView view, b2.b request, b2.c_2<String, t1.b> listener, int placeholder,
                         Bitmap bitmap, Exception error) {
        synchronized (CURRENT) {
            if (CURRENT.get(view) == request) {
                CURRENT.remove(view);
            }
        }
        if (request.isCancelled()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (bitmap != null) {
            t1.b drawable = new t1.b(view.getResources(), bitmap);
            view.setImageDrawable(drawable);
            if (listener != null) {
                listener.a(drawable, url);
            }
        } else {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            if (listener != null) {
                listener.b(error, url);
            }
        }
    }

    private static Bitmap fetch(String url, int width, int height) throws IOException {
        if (url == null || url.trim().isEmpty()) {
            throw new IOException("No image URL");
        }
        // Unlike Glide, nothing is cached in memory or on disk, so each request fetches and
        // decodes the image again.
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
            }
            byte[] bytes;
            try (InputStream in = connection.getInputStream()) {
                bytes = in.readAllBytes();
            }
            return decode(bytes, width, height, url);
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] bytes, int width, int height, String url) throws IOException {
        boolean sized = width > 0 && height > 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sized) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Cannot decode the image at " + url);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode the image at " + url);
        }
        if (sized) {
            // Fit within the size asked for, keeping the aspect ratio.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
            if (scaledWidth != bitmap.getWidth() || scaledHeight != bitmap.getHeight()) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    /** The view a request loads into. */
    public static final class Target {
        private final b2.b request;

        Target(b2.b request) {
            this.request = request;
        }

        /** The request loading into this target. */
        public b2.b d() {
            return request;
        }
    }
}
