/*
 * Gson-mapped ad record where each field is bound to its JSON key, for example h5_url fills mUrl
 * and ads fills mDetail as a raw string.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdItem implements Serializable {
    @Expose
    @SerializedName("type")
    public int mType;
    @Expose
    @SerializedName("name")
    public String mName;
    @Expose
    @SerializedName("tag_id")
    public Long mTagId;
    @Expose
    @SerializedName("h5_url")
    public String mUrl;
    @Expose
    @SerializedName("ads")
    public String mDetail;
}
