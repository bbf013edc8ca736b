// Stand-in for Glide 3 (com.bumptech.glide.RequestManager).
package com.bumptech.glide;

import android.app.Activity;

/** Makes the requests of one activity; {@code a} is {@code load} under its obfuscated name. */
public class RequestManager {
    private final e1.e_2 loader;

    RequestManager(Activity activity) {
        loader = e1.e_2.f(activity);
    }

    /** A request for the image at the URL. */
    public DrawableTypeRequest load(String url) {
        return new DrawableTypeRequest(loader.d(url));
    }

    /** load. */
    public DrawableTypeRequest a(String url) {
        return load(url);
    }
}
