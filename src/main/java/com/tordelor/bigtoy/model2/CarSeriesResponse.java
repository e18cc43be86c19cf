/*
 * Wraps the series array of a reply as a ListData of Series; isEmpty is true for a null or
 * zero-size list.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Series;

import java.util.List;

/**
 * 车系列表数据
 *
 */
public class CarSeriesResponse extends BaseResponse implements ListData<Series> {
    @SerializedName("series")
    @Expose
    List<Series> mSeriesInfoList;

    @Override
    public boolean isEmpty() {
        return mSeriesInfoList == null || mSeriesInfoList.size() <= 0;
    }

    @Override
    public List<Series> getList() {
        return mSeriesInfoList;
    }
}
