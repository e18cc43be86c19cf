/*
 * Wraps the records array of chat messages as a ListData, so list code can test for emptiness and
 * fetch the messages the same way.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录数据
 *
 */
public class ChatRecordResponse extends BaseResponse implements ListData<ChatMessage> {

    @SerializedName("records")
    @Expose
    ArrayList<ChatMessage> mList;

    @Override
    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

    @Override
    public List<ChatMessage> getList() {
        return mList;
    }
}
