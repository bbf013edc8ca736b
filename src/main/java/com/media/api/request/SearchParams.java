/*
 * Read by MovieApiRequest, which turns null into "" for every field, so an unset contentId selects
 * the category list and an unset label or category is sent empty.
 */
package com.media.api.request;

/**
 * A search: without contentId it asks for the list of categories; with contentId (a category id)
 * it asks for the titles of that category whose name holds label, of type category ("1" movies,
 * "2" series, "" both).
 */
public class SearchParams {
    private String category;
    private String label;
    /**
     * The only field that chooses between the two searches; label and category are not sent when
     * it is empty.
     */
    private String contentId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
