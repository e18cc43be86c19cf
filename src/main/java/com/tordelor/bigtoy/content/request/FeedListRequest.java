/*
 * Query for feed lists with optional filters: author, tag, sub-tag, single feed, scene, and a
 * last_feed_id cursor held in mOffset. Every field is boxed or a String, so unset filters stay
 * null and are dropped by Gson's default output.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedListRequest extends CarTypeFragment {

    @SerializedName("feed_uid")
    @Expose
    public Long mFeedUserId;

    @SerializedName("tag_id")
    @Expose
    public Long mTagId;

    @SerializedName("feed_id")
    @Expose
    public Long mFeedId;

    @Expose
    @SerializedName("sub_tag_id")
    public Long mSubTagId;

    @SerializedName("scene")
    @Expose
    public Integer mScene;

    @SerializedName("last_feed_id")
    @Expose
    public Long mOffset;

    /**
     * is_stack, check_master and self are sent as strings, not booleans.
     */
    @Expose
    @SerializedName("is_stack")
    public String mIsStack;

    @Expose
    @SerializedName("check_master")
    public String mCheckMaster;

    @Expose
    @SerializedName("self")
    public String mSelf;

}
