// Stand-in for Glide 3 (com.bumptech.glide.Glide).
package com.bumptech.glide;

import android.app.Activity;

/**
 * Entry point of the image loader: {@code with(activity).load(url)}, then the listener, the size
 * and {@code into(imageView)}. The loading itself is the main program's loader stand-in (e1).
 */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
