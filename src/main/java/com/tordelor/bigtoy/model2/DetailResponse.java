/*
 * Carries the feed list for a tag together with tag info, sub-tags and flags, and interprets the
 * inherited status code.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.model.SubTagInfo;
import com.tordelor.bigtoy.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过tagId获取列表
 *
 */
public class DetailResponse extends BaseResponse implements ListData<FeedItem2> {

    @SerializedName("feeds")
    @Expose
    public ArrayList<FeedItem2> mFeedList;
    @SerializedName("is_master")
    @Expose
    public boolean mIsMaster;
    @SerializedName("info")
    @Expose
    public Topic mTagInfo;
    @SerializedName("h5_uid")
    @Expose
    public String h5Uid;
    @SerializedName("nodeTag")
    @Expose
    public List<SubTagInfo> mSubTagList;

    @Override
    public boolean isEmpty() {
        // Empty only when there are no feeds and no tag info; a reply with info but zero feeds is
        // not empty.
        return (mFeedList == null || mFeedList.size() == 0) && mTagInfo == null;
    }

    @Override
    public List<FeedItem2> getList() {
        return mFeedList;
    }

    public boolean isDeleted() {
        // Status 1 makes both isDeleted and hasError true; status 0 makes both false.
        return mStatus == 1;
    }

    public boolean hasError() {
        return mStatus != 0;
    }
}
