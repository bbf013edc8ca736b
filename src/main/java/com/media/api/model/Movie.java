package com.media.api.model;

/**
 * A movie, series or search category as the search request returns it: the same fields as a
 * MediaItem.
 */
public class Movie extends MediaItem {
}
