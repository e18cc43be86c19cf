/*
 * Sends obj_type and obj_id. Both are primitive, so an unset body goes out with 0 and 0.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportRequest extends CarTypeFragment {

    @Expose
    @SerializedName("obj_type")
    public int mObjType;
    @Expose
    @SerializedName("obj_id")
    public long mObjId;
}
