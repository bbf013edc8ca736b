// Stand-in for Glide 3 (com.bumptech.glide.request.target.GlideDrawableImageViewTarget).
package com.bumptech.glide;

import com.b.a.h.b.j;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

/** The view a request loads into, as its listener is told of it under either name. */
final class ImageViewTarget implements Target<GlideDrawable>, j<com.b.a.d.d.b.b> {
}
