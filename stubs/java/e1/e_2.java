// Stand-in for Glide 3 (com.bumptech.glide.Glide with the RequestManager it returns).
package e1;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the image loader: {@code h(context)} or {@code f(activity)}, then {@code d(url)}
 * gives a request to configure and start with {@code h(imageView)}.
 */
public final class e_2 {
    private final Context context;

    private e_2(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        this.context = context;
    }

    public static e_2 h(Context context) {
        return new e_2(context);
    }

    public static e_2 f(Activity activity) {
        // Unlike Glide, loads here are not tied to the activity's lifecycle.
        return new e_2(activity);
    }

    /** Load: a request for the image at the URL. */
    public b d(String url) {
        return new b(context, url);
    }
}
