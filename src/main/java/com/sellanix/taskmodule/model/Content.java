/*
 * getItems hands out the field itself, so every caller shares one list; it is null until something
 * in the package sets it.
 */
package com.sellanix.taskmodule.model;

import java.util.List;

/**
 * The guide answer of EpgLoadTask: item 0 is the header (text, timeNow), the others are the
 * channels with their programmes as childItems. The list is mutable.
 */
public class Content {
    List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
