package com.lorvirel;

import com.google.gson.annotations.SerializedName;

/**
 * A group link as the server lists it; the id is what a report names.
 */
public class DataResoponse {
    private Integer id;
    @SerializedName("group_title")
    private String groupTitle;
    @SerializedName("group_link")
    private String groupLink;
    private String group_uploaded_name;

    public Integer getId() {
        return id;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getGroupLink() {
        return groupLink;
    }

    public String getGroup_uploaded_name() {
        return group_uploaded_name;
    }
}
