/*
 * Wraps the shields array of ShieldItem entries as a raw ListData, reporting empty for a null or
 * zero-size list.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.ShieldItem;

import java.util.List;

/**
 * 获取屏蔽列表
 *
 */
public class ShieldListResponse extends BaseResponse implements ListData {
    @SerializedName("shields")
    @Expose
    public List<ShieldItem> mShieldList;

    @Override
    public boolean isEmpty() {
        return mShieldList == null || mShieldList.size() == 0;
    }

    @Override
    public List getList() {
        return mShieldList;
    }
}
