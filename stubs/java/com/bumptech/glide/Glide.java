// Stand-in for Glide 3 (com.bumptech.glide.Glide).
package com.bumptech.glide;

import android.app.Activity;

/**
 * Entry point of the image loader: {@code with(activity).load(url)}, then the listener, the size
 * and {@code into(imageView)}. The loading itself is the main program's loader stand-in (e1). As
 * the library does, it refuses an activity that is already destroyed.
 */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        // Glide 3 makes this check only when called on the main thread; this stub makes it on any
        // thread.
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        return new RequestManager(activity);
    }
}
