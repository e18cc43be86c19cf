/*
 * Sends obj_id, obj_type, tag_name and like. mLike is primitive, so false is sent when it is never
 * set.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeRequest extends CarTypeFragment {

    @Expose
    @SerializedName("obj_id")
    public Long mObjId;

    @Expose
    @SerializedName("tag_name")
    public String mTagName;

    @Expose
    @SerializedName("obj_type")
    public Integer mObjType;

    @Expose
    @SerializedName("like")
    public boolean mLike;
}
