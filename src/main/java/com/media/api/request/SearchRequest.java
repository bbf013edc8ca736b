/*
 * Wraps one SearchParams; MovieApiRequest reads only the first request it is given.
 */
package com.media.api.request;

/**
 * The envelope MovieApiRequest is run with.
 */
public class SearchRequest {
    private SearchParams params;

    public SearchParams getParams() {
        return params;
    }

    public void setParams(SearchParams params) {
        this.params = params;
    }
}
