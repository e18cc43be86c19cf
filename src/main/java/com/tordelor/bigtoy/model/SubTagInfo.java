/*
 * Gson-mapped sub-tag pair: a Long id from sub_tag_id and a name from sub_tag_name.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubTagInfo {

    @Expose
    @SerializedName("sub_tag_id")
    public Long mSubTagId;

    @Expose
    @SerializedName("sub_tag_name")
    public String mSubTagName;
}
