/*
 * Adds to the base status a nullable Boolean read from the JSON key message.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 帮定手机或解绑返回结构
 *
 */
public class BindMobileResponse extends BaseResponse {
    @Expose
    @SerializedName("message")
    public Boolean message;
}
