/*
 * Reads the message string from the verification code reply beside the base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 获取验证码
 *
 */
public class SendCodeResponse extends BaseResponse {
    @Expose
    @SerializedName("message")
    public String message;
}
