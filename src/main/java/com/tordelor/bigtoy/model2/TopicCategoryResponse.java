/*
 * Wraps the topicDOList array of Topic items as a ListData; isEmpty is true for a null or
 * zero-size list, and only the JSON key sets it apart from the topics reply.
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
public class TopicCategoryResponse extends BaseResponse implements ListData<Topic> {
    @SerializedName("topicDOList")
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
