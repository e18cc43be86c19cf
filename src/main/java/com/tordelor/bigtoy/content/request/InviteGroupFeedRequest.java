/*
 * Pairs a tag_id with a feed_id, plus the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteGroupFeedRequest extends CarTypeFragment {

    @Expose
    @SerializedName("tag_id")
    public Long mTagId;

    @Expose
    @SerializedName("feed_id")
    public Long mFeedId;

    /**
     * Leaves both ids null so the caller can assign them afterwards. The two-argument form assigns
     * them as given.
     */
    public InviteGroupFeedRequest() {

    }

    public InviteGroupFeedRequest(Long mTagId, Long mFeedId) {
        this.mTagId = mTagId;
        this.mFeedId = mFeedId;
    }
}
