/*
 * Sends a single obj_id plus the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoadRequest extends CarTypeFragment {

    @Expose
    @SerializedName("obj_id")
    public Long mObjId;

}
