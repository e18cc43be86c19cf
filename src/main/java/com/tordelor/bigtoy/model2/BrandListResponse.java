/*
 * Wraps the brands array of a reply as a typed ListData of Brand; isEmpty is true when the field
 * is null or holds nothing.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Brand;

import java.util.List;

public class BrandListResponse extends BaseResponse implements ListData<Brand> {
    @Expose
    @SerializedName("brands")
    public List<Brand> mBrandInfoList;

    @Override
    public boolean isEmpty() {
        return mBrandInfoList == null || mBrandInfoList.size() == 0;
    }

    @Override
    public List<Brand> getList() {
        return mBrandInfoList;
    }
}
