/*
 * Wraps the messages array of Message2 items as a ListData, empty when the field is null or holds
 * nothing.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息集合返回结果
 *
 */
public class MessagesResponse extends BaseResponse implements ListData<Message2> {
    @SerializedName("messages")
    @Expose
    public ArrayList<Message2> mMessageList;

    @Override
    public boolean isEmpty() {
        return mMessageList == null || mMessageList.size() == 0;
    }

    @Override
    public List<Message2> getList() {
        return mMessageList;
    }

}
