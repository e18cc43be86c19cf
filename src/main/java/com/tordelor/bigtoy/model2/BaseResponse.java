/*
 * Holds the status code and version fields that the response subclasses inherit from each JSON
 * reply.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 返回结果基础结构
 *
 */
public class BaseResponse {

    @Expose
    @SerializedName("status")
    public int mStatus;

    @Expose
    @SerializedName("version")
    String mVersion;

}
