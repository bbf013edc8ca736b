/*
 * Pairs a token2 string with a title. The no-argument constructor sets both to "", while the
 * two-argument one stores whatever it is given, including null.
 */
package com.lorlavik.tv.model;

public class SeasonModel {

    private String token2;
    private String title;

    public SeasonModel(String token2, String title) {
        this.token2 = token2;
        this.title = title;
    }

    public SeasonModel() {
        this.token2 = "";
        this.title = "";
    }

    public String getTitle() {
        return title;
    }

    public String getToken2() {
        return token2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken2(String token2) {
        this.token2 = token2;
    }
}
