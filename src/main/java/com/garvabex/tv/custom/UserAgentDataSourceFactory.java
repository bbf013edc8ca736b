/*
 * Extends AppDataSourceFactory by handing out from a() a method reference to open on one w2.b
 * instance built once from the user agent.
 */
package com.garvabex.tv.custom;

import com.garvabex.tv.custom.datasource.AppDataSourceFactory;
import com.google.android.exoplayer2.j.f;
import com.google.android.exoplayer2.j.k;

/**
 * HTTP data sources that send the app's user agent: each one GETs its Uri (w2.b) and reads the
 * body; a server that cannot be reached or answers 400 or more is an IOException.
 */
public class UserAgentDataSourceFactory extends AppDataSourceFactory {
    private final w2.b http;

    public UserAgentDataSourceFactory(String userAgent, k bandwidthMeter) {
        // This single instance is shared by every source that a() returns.
        http = new w2.b(userAgent, null);
    }

    @Override
    public f a() {
        // Each call returns a new method reference, but all of them call open on the same
        // instance.
        return http::open;
    }
}
