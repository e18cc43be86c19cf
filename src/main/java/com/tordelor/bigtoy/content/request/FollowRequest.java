/*
 * Sends obj_type, obj_id and like. The primitive type and the like flag are always sent, as 0 and
 * false if unset.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowRequest extends CarTypeFragment {
    
    @SerializedName("obj_type")
    @Expose
    public int mType;
    
    @Expose
    @SerializedName("obj_id")
    public Long mObjId;
    
    @SerializedName("like")
    @Expose
    public boolean mIsLike;
    

}
