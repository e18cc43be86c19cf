/*
 * Sends name and tag_type. tag_type appears only when mType is non-null under Gson's defaults.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchKey extends CarTypeFragment {

    @Expose
    @SerializedName("name")
    public String mName;

    @Expose
    @SerializedName("tag_type")
    public Integer mType;

}
