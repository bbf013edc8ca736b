/*
 * Jackson-bound record for one media entry. The JSON keys rurlmedia, SubtitleUrl, xii, rfileext,
 * rformatlive, Favorite and BookmarkPosition map onto seven string fields, and unknown keys are
 * ignored. An instance can be built empty, with every field "", or with all seven values in order.
 */
package com.sellanix.taskmodule.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true)
public class ContentModel {
    @JsonProperty("rurlmedia")
    private String rurlmedia;
    /**
     * The wire name "SubtitleUrl" differs from the field name, so Java code uses
     * getRurlmediasubt/setRurlmediasubt while JSON keeps the annotated key.
     */
    @JsonProperty("SubtitleUrl")
    private String rurlmediasubt;
    @JsonProperty("xii")
    private String xii;
    @JsonProperty("rfileext")
    private String rfileext;
    @JsonProperty("rformatlive")
    private String rformatlive;
    @JsonProperty("Favorite")
    private String favorite;
    /**
     * The key spells "Bookmark" with a lower-case m, unlike the bookMarkPosition field and its
     * accessors; the annotation is what links them.
     */
    @JsonProperty("BookmarkPosition")
    private String bookMarkPosition;

    /**
     * Stores each argument exactly as given, null included. All seven parameters are String, so
     * swapping two of them still compiles.
     */
    public ContentModel(String rurlmedia, String rurlmediasubt, String xii, String rfileext, String rformatlive, String favorite, String bookMarkPosition){
        this.rurlmedia = rurlmedia;
        this.rurlmediasubt = rurlmediasubt;
        this.xii = xii;
        this.rfileext = rfileext;
        this.rformatlive = rformatlive;
        this.favorite = favorite;
        this.bookMarkPosition = bookMarkPosition;
    }
    /**
     * Jackson uses this no-argument constructor when reading JSON, so any key absent from the
     * input leaves its field as "" rather than null.
     */
    public ContentModel(){
        this.rurlmedia = "";
        this.rurlmediasubt = "";
        this.xii = "";
        this.rfileext = "";
        this.rformatlive = "";
        this.favorite = "";
        this.bookMarkPosition = "";
    }


    public String getBookMarkPosition() {
        return bookMarkPosition;
    }
    public String getFavorite() {
        return favorite;
    }
    public String getRfileext() {
        return rfileext;
    }
    public String getRformatlive() {
        return rformatlive;
    }
    public String getRurlmedia() {
        return rurlmedia;
    }
    public String getRurlmediasubt() {
        return rurlmediasubt;
    }
    public String getXii() {
        return xii;
    }

    public void setBookMarkPosition(String bookMarkPosition) {
        this.bookMarkPosition = bookMarkPosition;
    }
    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
    public void setRfileext(String rfileext) {
        this.rfileext = rfileext;
    }
    public void setRformatlive(String rformatlive) {
        this.rformatlive = rformatlive;
    }
    public void setRurlmedia(String rurlmedia) {
        this.rurlmedia = rurlmedia;
    }
    public void setRurlmediasubt(String rurlmediasubt) {
        this.rurlmediasubt = rurlmediasubt;
    }
    public void setXii(String xii) {
        this.xii = xii;
    }
}
