/*
 * Reads the unread flag, which defaults to false if the key is missing.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 有无新消息
 *
 */
public class UnreadResponse extends BaseResponse {
    @Expose
    @SerializedName("unread")
    public boolean mUnread;
}
