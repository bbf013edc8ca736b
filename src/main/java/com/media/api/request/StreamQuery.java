/*
 * StreamLoaderTask sends contentType as the option and contentId as token1 exactly as they are
 * set, with none of the null-to-"" fallbacks the other requests use.
 */
package com.media.api.request;

/**
 * Asks for the playback link of one item: contentType is its service option ("9999", "9998",
 * "9996", ...), contentId its id.
 */
public class StreamQuery {
    private String contentId;
    private String contentType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
