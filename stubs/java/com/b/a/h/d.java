// Stand-in for Glide 3, obfuscated (com.bumptech.glide.request.RequestListener).
package com.b.a.h;

import com.b.a.h.b.j;

/**
 * Told on the main thread how a load ended: {@code a(e, ...)} is onException and
 * {@code a(resource, ...)} onResourceReady.
 */
public interface d<T, R> {
    boolean a(Exception e, T model, j<R> target, boolean isFirstResource);

    boolean a(R resource, T model, j<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
