/*
 * Wraps the topics array of Topic items as a ListData, counting a null or zero-size list as empty;
 * it has the same shape as the category reply but reads the topics key.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag列表数据返回结构
 *
 */
public class TopicListResponse extends BaseResponse implements ListData<Topic> {
    @SerializedName("topics")
    @Expose
    public ArrayList<Topic> mDetailList;

    @Override
    public boolean isEmpty() {
        return mDetailList == null || mDetailList.size() == 0;
    }

    @Override
    public List<Topic> getList() {
        return mDetailList;
    }
}
