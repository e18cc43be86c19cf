/*
 * Sends to_id and message_id, either of which may be left null and then omitted by default.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkReadRequest extends CarTypeFragment {

    @Expose
    @SerializedName("to_id")
    public Long toUserId;

    @Expose
    @SerializedName("message_id")
    public Long messageId;

    public MarkReadRequest(){}

    /**
     * Sets only message_id, leaving to_id null.
     */
    public MarkReadRequest(Long messageId){
        this.messageId = messageId;
    }
}
