/*
 * A mutable holder read by both MovieLoaderTask and FavoriteTask, each of which picks its own
 * fields and ignores the rest. A list or detail never sends action, mediaType or arg1..arg4. A
 * report ignores section, category, contentType, season, idContent, token2 and token3. Every field
 * starts null, and both tasks treat null and "" alike through ServiceClient.first.
 */
package com.media.api.request;

/**
 * What a list, detail or report request asks for. A list or detail goes out as service option
 * section, category or contentType (the first one set) with token1 = id or idContent ("0" when
 * neither is set), token2 = season or token2 and token3. A report goes out as option action with
 * the id/mediaType or arg1..arg4 as its tokens (see FavoriteTask).
 */
public class MovieQuery {
    /**
     * Wins over category and contentType when non-empty; its value is sent as the option, and the
     * request kind is "section".
     */
    private String section;
    private String season;
    private String category;
    private String contentType;
    /**
     * Used as token1 ahead of idContent in lists and ahead of arg1 in reports; only a null or
     * empty id lets those through.
     */
    private String id;
    private String idContent;
    private String token2;
    private String token3;
    /**
     * Required by FavoriteTask: when it is null or empty, the report fails before any request is
     * sent.
     */
    private String action;
    private String mediaType;
    private String arg1;
    private String arg2;
    /**
     * For a "Posicion" report only the exact text "isFull" matters; for any other action it is
     * sent unchanged as token4.
     */
    private String arg3;
    private String arg4;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }
}
