/*
 * Sends the group as tag_id and the other tag as share_tag_id. The constructor takes the group id
 * first and the shared tag second.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteToGroupRequest extends CarTypeFragment {

    @Expose
    @SerializedName("tag_id")
    public Long mGroupId;
    @Expose
    @SerializedName("share_tag_id")
    public Long mTagId;

    public InviteToGroupRequest(Long mGroupId, Long mTagId) {
        this.mGroupId = mGroupId;
        this.mTagId = mTagId;
    }
}
