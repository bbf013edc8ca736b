/*
 * Carries the three strings StreamLoaderTask reads from the answer's "url" object; one instance is
 * built per request and handed to the listener inside a one-element array.
 */
package com.media.api.model;

/**
 * The playback link of one item: the stream URL, the subtitle URL ("" when there is none) and the
 * stream format ("hls", "dash", ...).
 */
public class StreamInfo {
    /**
     * Set from "UrlMedia" after every "&amp;" is turned back into "&".
     */
    private String rurlmedia = "";
    private String rurlmediasubt = "";
    private String rformatlive = "";

    public String getRurlmedia() {
        return rurlmedia;
    }

    public void setRurlmedia(String rurlmedia) {
        this.rurlmedia = rurlmedia;
    }

    public String getRurlmediasubt() {
        return rurlmediasubt;
    }

    public void setRurlmediasubt(String rurlmediasubt) {
        this.rurlmediasubt = rurlmediasubt;
    }

    public String getRformatlive() {
        return rformatlive;
    }

    public void setRformatlive(String rformatlive) {
        this.rformatlive = rformatlive;
    }
}
