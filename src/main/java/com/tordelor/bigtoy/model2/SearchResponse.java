/*
 * Holds user and topic search hits; isEmpty checks both lists, while getList returns only one of
 * them.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo2;

import java.util.Collections;
import java.util.List;

/**
 * 搜索消息
 *
 */
public class SearchResponse extends BaseResponse implements ListData {
    @SerializedName("users")
    @Expose
    public List<UserInfo2> mUserList;
    @SerializedName("topics")
    @Expose
    public List<Topic> mTopicDetail;


    @Override
    public boolean isEmpty() {
        return (mUserList == null || mUserList.size() <= 0) && (mTopicDetail == null || mTopicDetail.size() <= 0);
    }

    @Override
    public List getList() {
        // Users win whenever the field is non-null, even if empty; with users [] and two topics,
        // getList returns the empty user list, and both null yields an empty immutable list.
        if (mUserList != null){
            return mUserList;
        }else if (mTopicDetail != null)
            return mTopicDetail;
        return Collections.emptyList();
    }
}
