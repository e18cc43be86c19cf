/*
 * Reads a single Topic from the tag key on top of the base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Topic;

/**
 * 话题返回结构
 *
 */
public class TagResponse extends BaseResponse {
    @SerializedName("tag")
    @Expose
    public Topic tag;
}
