/*
 * Wraps the groups array of GroupInfo as a raw ListData, reporting empty when the field is null or
 * has no entries.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.GroupInfo;

import java.util.List;

/**
 * 返回群数据
 *
 */
public class InviteGroupListResponse extends BaseResponse implements ListData {

    @SerializedName("groups")
    @Expose
    public List<GroupInfo> mGroupList;

    @Override
    public boolean isEmpty() {
        return mGroupList == null || mGroupList.size() == 0;
    }

    @Override
    public List getList() {
        return mGroupList;
    }
}
