/*
 * Reads the forbid array into a Set of strings, so repeated values collapse into one entry.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 *
 * 禁言用户列表
 *
 */
public class ForbidResponse extends BaseResponse {

    @Expose
    @SerializedName("forbid")
    public Set<String> forbid;

}
