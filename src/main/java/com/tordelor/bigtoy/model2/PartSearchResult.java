/*
 * Reads the tag_list array as a plain String array beside the base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 局部用户搜索后联想的tip
 *
 */
public class PartSearchResult extends BaseResponse {

    @SerializedName("tag_list")
    @Expose
    public String[] mStringArray;

}
