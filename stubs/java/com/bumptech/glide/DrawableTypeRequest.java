// Stand-in for Glide 3 (com.bumptech.glide.DrawableTypeRequest, with its GenericRequestBuilder members).
package com.bumptech.glide;

import android.widget.ImageView;

import com.b.a.h.b.j;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A request for one image URL, answering to the real names ({@code listener}, {@code override},
 * {@code into}) and the obfuscated ones ({@code a}). {@code into} starts it through the main
 * program's loader (e1.b): the image is fetched over HTTP and decoded off the main thread, set
 * into the view, and then the listener is told on the main thread. The image is in the view
 * before the listener hears of it, as when a listener returns false, so its answer changes
 * nothing.
 */
public class DrawableTypeRequest {
    private final e1.b request;
    private RequestListener<? super String, GlideDrawable> listener;
    private com.b.a.h.d<? super String, com.b.a.d.d.b.b> obfuscatedListener;

    DrawableTypeRequest(e1.b request) {
        this.request = request;
    }

    public DrawableTypeRequest listener(RequestListener<? super String, GlideDrawable> listener) {
        this.listener = listener;
        this.obfuscatedListener = null;
        return this;
    }

    /** listener. */
    public DrawableTypeRequest a(com.b.a.h.d<? super String, com.b.a.d.d.b.b> listener) {
        this.obfuscatedListener = listener;
        this.listener = null;
        return this;
    }

    /** Decodes the image scaled to fit within width x height. */
    public DrawableTypeRequest override(int width, int height) {
        request.i(width, height);
        return this;
    }

    /** override. */
    public DrawableTypeRequest a(int width, int height) {
        return override(width, height);
    }

    /** Starts loading into the view; a later request into the same view cancels this one. */
    public Target<GlideDrawable> into(ImageView view) {
        return start(view);
    }

    /** into. */
    public j<com.b.a.d.d.b.b> a(ImageView view) {
        return start(view);
    }

    private ImageViewTarget start(ImageView view) {
        ImageViewTarget target = new ImageViewTarget();
        RequestListener<? super String, GlideDrawable> told = listener;
        com.b.a.h.d<? super String, com.b.a.d.d.b.b> toldObfuscated = obfuscatedListener;
        request.n = new b2.c_2<String, t1.b>() {
            @Override
            public void a(t1.b loaded, String model) {
                com.b.a.d.d.b.b resource = new com.b.a.d.d.b.b(view.getResources(), loaded.getBitmap());
                if (told != null) {
                    // This stub always passes isFromMemoryCache false and isFirstResource true,
                    // while Glide 3 passes true for a memory-cache hit and false for a thumbnail.
                    told.onResourceReady(resource, model, target, false, true);
                }
                if (toldObfuscated != null) {
                    toldObfuscated.a(resource, model, target, false, true);
                }
            }

            @Override
            public void b(Exception e, String model) {
                if (told != null) {
                    told.onException(e, model, target, true);
                }
                if (toldObfuscated != null) {
                    toldObfuscated.a(e, model, target, true);
                }
            }
        };
        request.h(view);
        return target;
    }
}
