/*
 * Maps the comments array to CommentInfo items behind ListData; it does not extend BaseResponse,
 * so no status is read.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.CommentInfo;

import java.util.List;

/**
 * 评论数据
 *
 */
public class CommentsResponse implements ListData<CommentInfo> {
    @SerializedName("comments")
    @Expose
    public List<CommentInfo> mList;

    @Override
    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

    @Override
    public List<CommentInfo> getList() {
        return mList;
    }
}
