// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory).
package com.google.android.exoplayer2.j;

import android.content.Context;

import java.net.URL;

/** Opens media: HTTP(S) through the given base factory, other URLs (such as file:) directly. */
public final class m implements f.a_2 {
    private final f.a_2 baseFactory;

    public m(Context context, k bandwidthMeter, f.a_2 baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public f a() {
        return uri -> {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return baseFactory.a().a(uri);
            }
            // ExoPlayer's DefaultDataSource reads content: and asset: URIs, but here java.net.URL
            // rejects them with MalformedURLException.
            return new URL(uri.toString()).openStream();
        };
    }
}
