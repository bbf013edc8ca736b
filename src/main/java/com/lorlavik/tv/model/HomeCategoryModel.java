/*
 * Holds one entry's values as twenty-four mutable strings plus an int index, each with a plain
 * getter and setter. Nothing is parsed or checked: setters store the given reference and getters
 * return it. Values such as year, imdbrating and runtime therefore stay text and must be converted
 * by whoever does arithmetic on them. Unset strings read as "" and index reads as 0.
 */
package com.lorlavik.tv.model;

/**
 * Fields are package-private, so code in com.lorlavik.tv.model can read and write them without going
 * through the accessors below.
 */
public class HomeCategoryModel {
    /**
     * Every String field starts as "", so a getter returns null only after a setter was given
     * null.
     */
    String category = "";
    String item = "";
    /**
     * token1, token1spa and token1eng are three independent fields; setting one leaves the other
     * two unchanged.
     */
    String token1 = "";
    String clic = "";
    String poster = "";
    /**
     * url and urlsub, like poster and posterepg, are separate values; nothing here derives one
     * from the other.
     */
    String url = "";
    String urlsub = "";
    String fileext = "";
    String description = "";
    String idopt = "";
    String token1spa = "";
    String token1eng = "";
    String plot = "";
    String genre = "";
    String year = "";
    String posterepg = "";
    String title = "";
    String subtitle = "";
    String horario = "";
    String imdbrating = "";
    String rated = "";
    String runtime = "";
    String actors = "";
    String country = "";
    /**
     * index starts at 0, so a value of 0 does not show whether setIndex was ever called.
     */
    int index = 0;

    public String getActors() {
        return actors;
    }

    public String getCategory() {
        return category;
    }

    public String getClic() {
        return clic;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getFileext() {
        return fileext;
    }

    public String getGenre() {
        return genre;
    }

    public String getHorario() {
        return horario;
    }

    public String getIdopt() {
        return idopt;
    }

    /**
     * imdbrating comes back exactly as stored; a value such as "7.5" stays a String and must be
     * parsed before ratings are compared numerically.
     */
    public String getImdbrating() {
        return imdbrating;
    }

    public int getIndex() {
        return index;
    }

    public String getItem() {
        return item;
    }

    public String getPlot() {
        return plot;
    }

    public String getPoster() {
        return poster;
    }

    public String getPosterepg() {
        return posterepg;
    }

    public String getRated() {
        return rated;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getToken1() {
        return token1;
    }

    public String getToken1eng() {
        return token1eng;
    }

    public String getToken1spa() {
        return token1spa;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlsub() {
        return urlsub;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters store the reference as given, so a null argument replaces the "" default and later
     * getters return null.
     */
    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClic(String clic) {
        this.clic = clic;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileext(String fileext) {
        this.fileext = fileext;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public void setIdopt(String idopt) {
        this.idopt = idopt;
    }

    public void setImdbrating(String imdbrating) {
        this.imdbrating = imdbrating;
    }

    /**
     * setIndex accepts any int, including negatives; no range is enforced here.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPosterepg(String posterepg) {
        this.posterepg = posterepg;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    /**
     * runtime is kept as text, and this setter imposes no unit or format.
     */
    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken1(String token1) {
        this.token1 = token1;
    }

    public void setToken1eng(String token1eng) {
        this.token1eng = token1eng;
    }

    public void setToken1spa(String token1spa) {
        this.token1spa = token1spa;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlsub(String urlsub) {
        this.urlsub = urlsub;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
