/*
 * Reads the dataList array of Topic entries and offers it through ListData, counting a null or
 * zero-size list as empty.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系列表数据
 *
 */
public class CarTypeGroup extends BaseResponse implements ListData<Topic> {
    @SerializedName("dataList")
    @Expose
    ArrayList<Topic> mList;

    @Override
    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

    @Override
    public List<Topic> getList() {
        return mList;
    }
}
