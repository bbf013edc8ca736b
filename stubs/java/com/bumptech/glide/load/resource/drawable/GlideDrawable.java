// Stand-in for Glide 3 (com.bumptech.glide.load.resource.drawable.GlideDrawable).
package com.bumptech.glide.load.resource.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

/** A loaded image: the main program's loaded image (t1.b) under its real name. */
public class GlideDrawable extends t1.b {
    public GlideDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
