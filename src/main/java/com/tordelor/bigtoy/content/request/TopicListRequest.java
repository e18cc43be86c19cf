/*
 * Sends last_topic_id, held in mOffset, and an optional scene. Both are left out when null.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicListRequest extends CarTypeFragment {

    @Expose
    @SerializedName("last_topic_id")
    public Long mOffset;

    @Expose
    @SerializedName("scene")
    public Integer mScene;

}
