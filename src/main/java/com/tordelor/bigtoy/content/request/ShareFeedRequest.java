/*
 * Sends one user id under to_user_id and one feed id under feed_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareFeedRequest extends CarTypeFragment {


    @Expose
    @SerializedName("to_user_id")
    public Long mToUserId;

    @Expose
    @SerializedName("feed_id")
    public Long mFeedId;

    /**
     * Assigns both ids as given. With no no-argument constructor, every caller must pass both,
     * even if a value is null.
     */
    public ShareFeedRequest(Long mToUserId, Long mFeedId) {
        this.mToUserId = mToUserId;
        this.mFeedId = mFeedId;
    }
}
