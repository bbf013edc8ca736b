// Stand-in for Glide 3, obfuscated (com.bumptech.glide.Glide).
package com.b.a;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** {@code a(activity)} is {@code Glide.with(activity)}; the request answers to the obfuscated names. */
public final class g_2 {
    private g_2() {
    }

    /** with. */
    public static RequestManager a(Activity activity) {
        return Glide.with(activity);
    }
}
