/*
 * Reads two topic arrays, the user brand tags and the system brand tags, and getList merges them
 * into one list.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌话题
 *
 */
public class BrandTagResponse extends BaseResponse implements ListData<Topic> {
    @SerializedName("u_brand_tags")
    @Expose
    ArrayList<Topic> mUserTopicList;
    @SerializedName("s_brand_tags")
    @Expose
    ArrayList<Topic> mTopicList;

    @Override
    public boolean isEmpty() {
        // Returns false whatever the lists hold, so callers must still handle a null from getList.
        return false;
    }

    @Override
    public List<Topic> getList() {
        // System tags come first; when both lists have items a new blank Topic goes between them,
        // so two system and three user tags give a list of six.
        if (mTopicList != null && mTopicList.size() >  0) {
            if (mUserTopicList != null && mUserTopicList.size() > 0) {
                ArrayList<Topic> list = new ArrayList<Topic>(mTopicList);
                list.add(new Topic());
                list.addAll(mUserTopicList);
                return list;
            }
            return mTopicList;
        } else if (mUserTopicList != null && mUserTopicList.size() > 0) {
            return mUserTopicList;
        } else {
            return null;
        }
    }
}
