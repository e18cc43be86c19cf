/*
 * Reads the user profile as AdminInfo plus master and fan flags and an h5_uid string; the two
 * primitive flags default to false when absent.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.AdminInfo;

/**
 * 获取用户数据
 *
 */
public class UserResponse extends BaseResponse {

    @SerializedName("user")
    @Expose
    public AdminInfo mAdmin;
    @SerializedName("master")
    @Expose
    public boolean master;
    @SerializedName("is_fans")
    @Expose
    public boolean isFans;//是否是当前登录用户的粉丝
    @SerializedName("h5_uid")
    @Expose
    public String h5Uid;

}
