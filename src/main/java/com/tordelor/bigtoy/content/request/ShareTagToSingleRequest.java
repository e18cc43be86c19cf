/*
 * Sends a user id and a tag id. The tag id goes out as share_tag_id, the same key
 * InviteToGroupRequest uses.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareTagToSingleRequest extends CarTypeFragment {
    @Expose
    @SerializedName("to_user_id")
    public Long mToUserId;

    @Expose
    @SerializedName("share_tag_id")
    public Long mTagId;

    /**
     * Takes the target user first and the tag second, storing them unchanged.
     */
    public ShareTagToSingleRequest(Long mToUserId, Long mTagId) {
        this.mToUserId = mToUserId;
        this.mTagId = mTagId;
    }
}
