/*
 * Wraps the dialog array of ChatMessage2 items as a ListData, empty when the field is null or has
 * no entries.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.ChatMessage2;

import java.util.List;

/**
 * 即时消息对话数据
 *
 */
public class DialogResponse extends BaseResponse implements ListData<ChatMessage2> {

    @SerializedName("dialog")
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
