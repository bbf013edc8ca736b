/*
 * Wraps one MovieQuery; the tasks read only the first envelope passed to execute, and a null query
 * fails inside the task's catch.
 */
package com.media.api.request;

/**
 * The envelope MovieLoaderTask and FavoriteTask are run with.
 */
public class MovieQueryTask {
    private MovieQuery query;

    public MovieQuery getQuery() {
        return query;
    }

    public void setQuery(MovieQuery query) {
        this.query = query;
    }
}
