/*
 * Maps the banners array of a server reply through Gson and offers it through ListData, treating a
 * missing or zero-length list as empty.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerResponse extends BaseResponse implements ListData {
    @SerializedName("banners")
    @Expose
    public ArrayList<BannerInfo> mBannerList;

    @Override
    public boolean isEmpty() {
        return mBannerList == null || mBannerList.size() == 0;
    }

    @Override
    public List getList() {
        return mBannerList;
    }
}
