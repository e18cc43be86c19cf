/*
 * Sends type_id. An unassigned int goes out as 0.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuideByTopicRequest extends CarTypeFragment {
    @SerializedName("type_id")
    @Expose
    public int mType;

}
