/*
 * Wraps the models array of a reply as a ListData of Model, empty when the field is absent, null
 * or has no entries.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.Model;

import java.util.List;

/**
 * 车型列表数据
 *
 */
public class CarModelsResponse extends BaseResponse implements ListData<Model> {
    
    @SerializedName("models")
    @Expose
    List<Model> mModelInfoList;

    @Override
    public boolean isEmpty() {
        return mModelInfoList == null || mModelInfoList.size() <= 0;
    }

    @Override
    public List<Model> getList() {
        return mModelInfoList;
    }
}
