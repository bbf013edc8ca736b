// Stand-in for Glide 3, obfuscated (com.bumptech.glide.load.resource.drawable.GlideDrawable).
package com.b.a.d.d.b;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/** A loaded image under the obfuscated name; the loader hands these out under both names. */
public class b extends GlideDrawable {
    public b(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
