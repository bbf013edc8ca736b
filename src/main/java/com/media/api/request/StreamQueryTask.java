/*
 * Wraps one StreamQuery; StreamLoaderTask reads only the first envelope passed to it.
 */
package com.media.api.request;

/**
 * The envelope StreamLoaderTask is run with.
 */
public class StreamQueryTask {
    private StreamQuery query;

    public StreamQuery getQuery() {
        return query;
    }

    public void setQuery(StreamQuery query) {
        this.query = query;
    }
}
