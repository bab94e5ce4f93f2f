/*
 * Holds one category that Gson parses from the categories list; the JSON key category_icon maps to
 * categoryIcon.
 */
package com.lorvirel;

import com.google.gson.annotations.SerializedName;

/**
 * A category as the server lists it.
 */
public class CategoryReponse {
    private Integer id;
    private String name;
    @SerializedName("category_icon")
    private String categoryIcon;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryIcon() {
        // A missing icon comes back as "" rather than null.
        return categoryIcon == null ? "" : categoryIcon;
    }
}
