/*
 * Mutable holder for one listing entry: eleven strings plus a list of ChildItem entries. All
 * fields are package-private and reachable through getters and setters with no checks. There is no
 * constructor, so every field starts null, including childItems. Callers must set the list or
 * null-check it before iterating.
 */
package com.sellanix.taskmodule.model;

import java.util.List;

public class Item {
    /**
     * Live, EpisodeNumber and HDSMALLICONURL keep capitalised names. setLive and setEpisodeNumber
     * can assign without "this." because their parameters differ from the fields only in case.
     */
    String Live;

    public String getCategories() {
        return categories;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * Item.
     */
    public List<ChildItem> getChildItems() {
        return childItems;
    }

    String categories;
    List<ChildItem> childItems;
    String description;
    String EpisodeNumber;
    String HDSMALLICONURL;
    String shortdescriptionline1;
    String streamformat;
    String text;
    String timeNow;
    String title;
    String url;

    public void setCategories(String categories) {
        this.categories = categories;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show up
     * through getChildItems.
     */
    public void setChildItems(List<ChildItem> childItems) {
        this.childItems = childItems;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEpisodeNumber(String episodeNumber) {
        EpisodeNumber = episodeNumber;
    }

    public void setHDSMALLICONURL(String HDSMALLICONURL) {
        this.HDSMALLICONURL = HDSMALLICONURL;
    }

    public void setLive(String live) {
        Live = live;
    }

    public void setShortdescriptionline1(String shortdescriptionline1) {
        this.shortdescriptionline1 = shortdescriptionline1;
    }

    public void setStreamformat(String streamformat) {
        this.streamformat = streamformat;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public String getEpisodeNumber() {
        return EpisodeNumber;
    }

    public String getHDSMALLICONURL() {
        return HDSMALLICONURL;
    }

    public String getLive() {
        return Live;
    }

    public String getShortdescriptionline1() {
        return shortdescriptionline1;
    }

    public String getStreamformat() {
        return streamformat;
    }

    public String getText() {
        return text;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }







}
