// Stand-in for Glide 3, obfuscated (com.bumptech.glide.request.target.Target).
package com.b.a.h.b;

/** What a request loads into; the app only passes it on. */
public interface j<R> {
}
