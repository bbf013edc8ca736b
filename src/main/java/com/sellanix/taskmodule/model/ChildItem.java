/*
 * Mutable holder for one child entry's seven strings: description, image, play duration, play
 * start, subtitle, title and time. There is no constructor, so each field starts null. The fields
 * are package-private, so other classes in this package can also reach them directly.
 */
package com.sellanix.taskmodule.model;

public class ChildItem {
    String Description;
    String Image;
    String PLAYDURATION;
    String PLAYSTART;
    String Subtitle;
    String TITLE;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * time is declared below the accessors that use it; field order inside a class does not affect
     * them.
     */
    String time;

    public String getDescription() {
        return Description;
    }

    public String getImage() {
        return Image;
    }

    public String getPLAYDURATION() {
        return PLAYDURATION;
    }

    public String getPLAYSTART() {
        return PLAYSTART;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getTITLE() {
        return TITLE;
    }



    public void setDescription(String description) {
        Description = description;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setPLAYDURATION(String PLAYDURATION) {
        this.PLAYDURATION = PLAYDURATION;
    }

    public void setPLAYSTART(String PLAYSTART) {
        this.PLAYSTART = PLAYSTART;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }



}
