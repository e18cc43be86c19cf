/*
 * Serializable, Gson-mapped brand with an id, name, picture and letter string, each bound to its
 * JSON key.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Brand implements Serializable {
    @Expose
    @SerializedName("brand_id")
    public Long mBrandId;
    @Expose
    @SerializedName("name")
    public String mName;
    @Expose
    @SerializedName("letter")
    public String mLetter;
    @Expose
    @SerializedName("pic")
    public String mPic;
}
