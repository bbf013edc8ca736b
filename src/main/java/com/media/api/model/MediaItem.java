/*
 * Holds one list entry as plain strings filled by ServiceClient, where card, menu-option, channel
 * and search-category parsing each set a different subset of fields and leave the rest at their
 * defaults. Screens read the values through the getters, and FormatUtils turns the release date,
 * running time and position into display text. col and row are the only non-string state, and none
 * of the parsing touches them. No setter validates its argument, so a setter given null stores
 * null and the getter hands it back.
 */
package com.media.api.model;

/**
 * One entry of a list the service returns: a movie, series, season, episode or channel card, a menu
 * option or a search category. Every text is "" when the answer does not carry it; favorite and
 * bookmarkPosition default to "0".
 */
public class MediaItem {
    /** Column and row of the item in the screen's grid, set by whoever lays the list out. */
    public int col;
    public int row;

    private String title = "";
    private String releaseDate = "";
    private String rated = "";
    /**
     * Filled from a card's "Runtime"; formatDuration reads only its first run of digits, so "112
     * min" and "112" both give "1 h 52 min".
     */
    private String lenght = "";
    private String plot = "";
    private String actors = "";
    private String genre = "";
    private String starRating = "";
    /**
     * Cards take it from "Categoria" and channels from "categories"; menu options are set to "0",
     * while search results and search categories built by movies() leave it "".
     */
    private String group = "";
    private String hdPosterUrl = "";
    /**
     * Menu options copy the same "poster" into both image fields; for a channel, the background is
     * the image of the first programme still on air.
     */
    private String hdBackgroundImageUrl = "";
    /**
     * A card's "idOpt", a menu option's "idopt", or "9996" for a channel; results and categories
     * built by movies() leave it "".
     */
    private String contentType = "";
    /**
     * The value sent as token1 of a later request: a card's "zoomtoken1", a menu option's idopt
     * (the same as contentType), a channel's "EpisodeNumber" or a search category's "idCategoria".
     */
    private String idContent = "";
    /**
     * Cards fill it from "zoomtoken1eng" and menu options from "zoomtoken2"; channels and search
     * results leave it "".
     */
    private String token2 = "";
    /**
     * Only card() sets it, from "zoomtoken1spa".
     */
    private String token3 = "";
    /**
     * Parsing keeps "0" when the answer has no "Favorite" key, so an equality test against "1" is
     * enough to read it.
     */
    private String favorite = "0";
    /**
     * Likewise stays "0" when "BookmarkPosition" is absent.
     */
    private String bookmarkPosition = "0";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getRated() {
        return rated;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    /** The running time as the service sends it, e.g. "112 min". */
    public String getLenght() {
        return lenght;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    /** The rating out of 10, e.g. "7.4". */
    public String getStarRating() {
        return starRating;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    /** The row group of a card; "0" for menu options and categories, which carry no rating. */
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getHdPosterUrl() {
        return hdPosterUrl;
    }

    public void setHdPosterUrl(String hdPosterUrl) {
        this.hdPosterUrl = hdPosterUrl;
    }

    public String getHdBackgroundImageUrl() {
        return hdBackgroundImageUrl;
    }

    public void setHdBackgroundImageUrl(String hdBackgroundImageUrl) {
        this.hdBackgroundImageUrl = hdBackgroundImageUrl;
    }

    /** The service option of the item ("9999" movie, "200" series, "9996" channel, ...). */
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIdContent() {
        return idContent;
    }

    public void setIdContent(String idContent) {
        this.idContent = idContent;
    }

    public String getToken2() {
        return token2;
    }

    public void setToken2(String token2) {
        this.token2 = token2;
    }

    public String getToken3() {
        return token3;
    }

    public void setToken3(String token3) {
        this.token3 = token3;
    }

    /** "1" when the item is one of the account's favourites. */
    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    /** The resume position in ms. */
    public String getBookmarkPosition() {
        return bookmarkPosition;
    }

    public void setBookmarkPosition(String bookmarkPosition) {
        this.bookmarkPosition = bookmarkPosition;
    }
}
