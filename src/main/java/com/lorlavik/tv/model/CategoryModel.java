/*
 * Pairs a category id and name with an int index. Both constructors set all three fields, and the
 * setters can change each one later.
 */
package com.lorlavik.tv.model;

public class CategoryModel {

    String idCategoria;
    String categoria;
    int index;

    public CategoryModel(String idCategoria, String categoria, int index) {
        this.idCategoria = idCategoria;
        this.categoria = categoria;
        this.index = index;
    }

    /**
     * The no-argument form sets both strings to "" and index to -1, so an instance built this way
     * can be told apart from one given index 0.
     */
    public CategoryModel() {
        this.idCategoria = "";
        this.categoria = "";
        this.index = -1;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getIdCategoria() {
        return idCategoria;
    }

    public int getIndex() {
        return index;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setIdCategoria(String idCategoria) {
        this.idCategoria = idCategoria;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
