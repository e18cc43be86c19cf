/*
 * Reads the id of the published feed from feed_id as a nullable Long.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 发布动态返回结构
 *
 */
public class PublishResponse extends BaseResponse {

    @Expose
    @SerializedName("feed_id")
    public Long feedId;

}
