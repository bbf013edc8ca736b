/*
 * Holds the values for one card as mutable properties: most are strings that start as empty text,
 * and a few are booleans that start false. Nothing here parses, checks or converts a value. Each
 * setter stores what it is given and each getter returns it, so a caller reading a field it never
 * set gets "" or false, not null. The col, row and index values sit apart as public int fields
 * with no accessors, and callers read and write them directly.
 */
package com.lorlavik.tv.model;

/**
 * Model class for the card object.
 */
public class CardModel {

    /**
     * Every String field below starts as "", so the getters stay non-null unless a setter is
     * handed null. The setters do not reject null.
     */
    private String group = "";
    private String order = "";
    private String description = "";
    private String idOption = "";
    private String contentType = "";
    private String idContent = "";
    private String title = "";
    private String plot = "";
    private String hdPosterUrl = "";
    private String hdBackgroundImageUrl = "";
    /**
     * Dates, ratings, lengths and bookmark positions down to bookmarkPosition are all kept as
     * text. Any arithmetic or ordering on them needs parsing by the caller, and a non-numeric
     * value is stored as it is.
     */
    private String releaseDate = "";
    private String rated = "";
    private String starRating = "";
    private String actors = "";
    private String genre = "";
    private String lenght = "";
    private String bookmarkPosition = "";
    private String imdbid = "";
    private String allContent = "";
    private String favorite = "";
    /**
     * col and row are public and have no getters or setters, so they change only by direct
     * assignment; both start at 0.
     */
    public int col = 0;
    public int row = 0;
    /**
     * index has no initialiser, so Java gives it 0, the same starting value as col and row. Like
     * them, it is public and has no accessors.
     */
    public int index;
    private String idEng = "";
    private String idEsp = "";

    /**
     * premiere, newEpisodes and watched are real booleans, unlike favorite, which is kept as a
     * String with its own getter and setter.
     */
    private boolean premiere = false;

    /**
     * hdPosterUrlVertical is independent of hdPosterUrl; setting one leaves the other unchanged.
     */
    private String hdPosterUrlVertical = "";

    private String year = "";
    private boolean newEpisodes = false;
    private String trailerUrl = "";
    private boolean watched = false;
    private String country = "";

    public String getActors() {
        return actors;
    }

    public String getAllContent() {
        return allContent;
    }

    public String getBookmarkPosition() {
        return bookmarkPosition;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getGenre() {
        return genre;
    }

    public String getGroup() {
        return group;
    }

    public String getHdBackgroundImageUrl() {
        return hdBackgroundImageUrl;
    }

    public String getHdPosterUrl() {
        return hdPosterUrl;
    }

    public String getHdPosterUrlVertical() {
        return hdPosterUrlVertical;
    }

    public String getIdContent() {
        return idContent;
    }

    public String getIdEng() {
        return idEng;
    }

    public String getIdEsp() {
        return idEsp;
    }

    public String getIdOption() {
        return idOption;
    }

    public String getImdbid() {
        return imdbid;
    }

    /**
     * The lenght spelling carries through the field, the getter and the setter, so callers must
     * use getLenght and setLenght.
     */
    public String getLenght() {
        return lenght;
    }

    public String getOrder() {
        return order;
    }

    public String getPlot() {
        return plot;
    }

    public String getRated() {
        return rated;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getStarRating() {
        return starRating;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public String getYear() {
        return year;
    }

    public boolean isNewEpisodes() {
        return newEpisodes;
    }

    public boolean isPremiere() {
        return premiere;
    }

    public boolean isWatched() {
        return watched;
    }

    /**
     * Setters store the reference directly with no trimming or validation, so passing null
     * replaces the empty-string default with null.
     */
    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAllContent(String allContent) {
        this.allContent = allContent;
    }

    public void setBookmarkPosition(String bookmarkPosition) {
        this.bookmarkPosition = bookmarkPosition;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHdBackgroundImageUrl(String hdBackgroundImageUrl) {
        this.hdBackgroundImageUrl = hdBackgroundImageUrl;
    }

    public void setHdPosterUrl(String hdPosterUrl) {
        this.hdPosterUrl = hdPosterUrl;
    }

    public void setHdPosterUrlVertical(String hdPosterUrlVertical) {
        this.hdPosterUrlVertical = hdPosterUrlVertical;
    }

    public void setIdContent(String idContent) {
        this.idContent = idContent;
    }

    public void setIdEng(String idEng) {
        this.idEng = idEng;
    }

    public void setIdEsp(String idEsp) {
        this.idEsp = idEsp;
    }

    public void setIdOption(String idOption) {
        this.idOption = idOption;
    }

    public void setImdbid(String imdbid) {
        this.imdbid = imdbid;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public void setNewEpisodes(boolean newEpisodes) {
        this.newEpisodes = newEpisodes;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setPremiere(boolean premiere) {
        this.premiere = premiere;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
