// Stand-in for Glide 3 (com.bumptech.glide.request.target.Target).
package com.bumptech.glide.request.target;

/** What a request loads into; the app only passes it on. */
public interface Target<R> {
}
