/*
 * Requests chat history with one user: to_id names the other party, and last_id is taken from
 * mOffset.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatHistoryRequest extends CarTypeFragment {
    @Expose
    @SerializedName("to_id")
    public Long mToUserId;

    @Expose
    @SerializedName("last_id")
    public Long mOffset;
}
