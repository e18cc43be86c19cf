/*
 * Maps the comments array to ChatMessage2 items behind ListData; it does not extend BaseResponse,
 * so no status field is read.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.ChatMessage2;

import java.util.List;

/**
 * 回复数据
 *
 */
public class CommentResponse implements ListData<ChatMessage2> {
    @SerializedName("comments")
    @Expose
    public List<ChatMessage2> mList;

    @Override
    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

    @Override
    public List<ChatMessage2> getList() {
        return mList;
    }
}
