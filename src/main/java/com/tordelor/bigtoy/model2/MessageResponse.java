/*
 * Wraps a single Message2 read from the message key, on top of the base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 系统消息返回结构
 *
 */
public class MessageResponse extends BaseResponse {

    @Expose
    @SerializedName("message")
    public Message2 messageInfo;

}
