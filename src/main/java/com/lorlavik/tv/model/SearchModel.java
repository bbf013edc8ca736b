/*
 * Receives one search result from JSON through Jackson, mapping each key named in a @JsonProperty
 * annotation onto a private string field. Keys with no matching property are skipped. Fields whose
 * key is absent stay null, since none of them has an initialiser. After binding, callers read the
 * values through the plain getters, and the setters allow changing them afterwards.
 */
package com.lorlavik.tv.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown = true makes Jackson skip JSON keys this class does not declare, rather than fail
 * the whole read with an exception.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchModel {

    @JsonProperty("idOption")
    private String idOption;

    @JsonProperty("idContent")
    private String idContent;

    @JsonProperty("idSeason")
    private String idSeason;

    /**
     * The keys differ in style and are matched case-sensitively: idOption is lower camel case
     * while NumEpisodes and Title start with a capital. A payload using "title" would therefore
     * leave title null.
     */
    @JsonProperty("NumEpisodes")
    private String numEpisodes;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("Plot")
    private String plot;

    @JsonProperty("hdPosterUrl")
    private String hdPosterUrl;

    @JsonProperty("hdBackgroundImageUrl")
    private String hdBackgroundImageUrl;

    @JsonProperty("ReleaseDate")
    private String releaseDate;

    @JsonProperty("Rated")
    private String rated;

    @JsonProperty("StarRating")
    private String starRating;

    @JsonProperty("Actors")
    private String actors;

    @JsonProperty("Genre")
    private String genre;

    /**
     * The JSON key is Length while the field, getter and setter use lenght. The annotation, not
     * the field name, decides which key fills this field.
     */
    @JsonProperty("Length")
    private String lenght;

    @JsonProperty("BookmarkPosition")
    private String bookmarkPosition;

    @JsonProperty("imdbid")
    private String imdbid;

    @JsonProperty("AllContent")
    private String allContent;

    @JsonProperty("Favorite")
    private String favorite;

    /**
     * Jackson creates instances through this no-argument constructor before setting values.
     * Removing it while no other creator exists would break deserialization.
     */
    public SearchModel() {
    }

    public String getActors() {
        return actors;
    }

    public String getAllContent() {
        return allContent;
    }

    public String getBookmarkPosition() {
        return bookmarkPosition;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getGenre() {
        return genre;
    }

    public String getHdBackgroundImageUrl() {
        return hdBackgroundImageUrl;
    }

    public String getHdPosterUrl() {
        return hdPosterUrl;
    }

    public String getIdContent() {
        return idContent;
    }

    public String getIdOption() {
        return idOption;
    }

    public String getIdSeason() {
        return idSeason;
    }

    public String getImdbid() {
        return imdbid;
    }

    public String getLenght() {
        return lenght;
    }

    /**
     * NumEpisodes is kept as a String, so callers must parse it before counting with it; a missing
     * key leaves it null.
     */
    public String getNumEpisodes() {
        return numEpisodes;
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

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAllContent(String allContent) {
        this.allContent = allContent;
    }

    public void setBookmarkPosition(String bookmarkPosition) {
        this.bookmarkPosition = bookmarkPosition;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHdBackgroundImageUrl(String hdBackgroundImageUrl) {
        this.hdBackgroundImageUrl = hdBackgroundImageUrl;
    }

    public void setHdPosterUrl(String hdPosterUrl) {
        this.hdPosterUrl = hdPosterUrl;
    }

    public void setIdContent(String idContent) {
        this.idContent = idContent;
    }

    public void setIdOption(String idOption) {
        this.idOption = idOption;
    }

    public void setIdSeason(String idSeason) {
        this.idSeason = idSeason;
    }

    public void setImdbid(String imdbid) {
        this.imdbid = imdbid;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public void setNumEpisodes(String numEpisodes) {
        this.numEpisodes = numEpisodes;
    }

    public void setPlot(String plot) {
        this.plot = plot;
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
}
