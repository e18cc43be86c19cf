/*
 * Wraps the friends array of FriendUser items as a raw ListData; isEmpty is true for a null or
 * zero-length list.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.FriendUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回邀请列表
 *
 */
public class InviteListResponse extends BaseResponse implements ListData {
    @SerializedName("friends")
    @Expose
    public ArrayList<FriendUser> mFriendsList;

    @Override
    public boolean isEmpty() {
        return mFriendsList == null || mFriendsList.size() == 0;
    }

    @Override
    public List getList() {
        return mFriendsList;
    }
}
