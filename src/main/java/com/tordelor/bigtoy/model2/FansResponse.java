/*
 * Holds a fans list and a follows list of FansInfo; isEmpty checks both, while getList returns
 * only one of them.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝、关注
 *
 */
public class FansResponse extends BaseResponse implements ListData {
    @Expose
    @SerializedName("fans")
    public ArrayList<FansInfo> fansInfos;    // 粉丝信息
    @Expose
    @SerializedName("follows")
    public ArrayList<FansInfo> follInfos;    // 关注的人


    @Override
    public boolean isEmpty() {
        return (fansInfos == null || fansInfos.size() == 0) && (follInfos == null || follInfos.size() == 0);
    }

    @Override
    public List getList() {
        // Fans win whenever the field is non-null, even if empty; a reply with fans [] and three
        // follows returns the empty fans list.
        if (fansInfos == null) {
            return follInfos;
        }
        return fansInfos;
    }
}
