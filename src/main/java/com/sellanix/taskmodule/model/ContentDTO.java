/*
 * Holds a content id and idOpt. There is no constructor, so both start null until their setters
 * run.
 */
package com.sellanix.taskmodule.model;

public class ContentDTO {
    private String contentId;
    private String idOpt;

    public String getContentId() {
        return contentId;
    }

    public String getIdOpt() {
        return idOpt;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setIdOpt(String idOpt) {
        this.idOpt = idOpt;
    }
}
