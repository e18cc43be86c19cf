/*
 * Wraps the feeds_list array of DailyFeed items as a ListData, reporting empty for a null or
 * zero-size list; getList is declared with a raw List return type.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据tag获取当日数据
 *
 */
public class FeedsByTypeResponse extends BaseResponse implements ListData<com.tordelor.bigtoy.model.DailyFeed> {
    @SerializedName("feeds_list")
    @Expose
    public ArrayList<com.tordelor.bigtoy.model.DailyFeed> mDailyInfoList;

    @Override
    public boolean isEmpty() {
        return mDailyInfoList == null || mDailyInfoList.size() == 0;
    }

    @Override
    public List getList() {
        return mDailyInfoList;
    }
}
