// Stand-in for Glide 3 (com.bumptech.glide.request.RequestListener).
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;

/** Told on the main thread how a load ended, with the model (the URL) that was asked for. */
public interface RequestListener<T, R> {
    boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache,
            boolean isFirstResource);
}
