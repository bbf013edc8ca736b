/*
 * Holds ContentKindType, the section keys that DefaultFragmentLabel compares and passes on when
 * sections open; the class itself cannot be instantiated.
 */
package com.garvabex.tv.util;

/**
 * The sections of the default screen: the main page, the movie and series pages and their
 * sub-sections.
 */
public final class ContentKind {

    private ContentKind() {
    }

    public enum ContentKindType {
        MAIN, MOVIES, MOVIES_USA, MOVIES_KIDS_USA, MOVIES_KIDS_LAT, MOVIES_ESP, SERIES, SERIES_USA, SERIES_LAT, SERIES_ANI
    }
}
