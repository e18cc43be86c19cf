/*
 * Holds a paging cursor. Note that mLastGroupId is serialized under last_user_id, not under a
 * group-named key.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupRequest extends CarTypeFragment {

    @Expose
    @SerializedName("last_user_id")
    public Long mLastGroupId;

    public GroupRequest(Long mLastGroupId) {
        this.mLastGroupId = mLastGroupId;
    }
}
