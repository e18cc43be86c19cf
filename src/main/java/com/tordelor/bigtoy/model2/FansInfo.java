/*
 * Extends the user model with two integer fan-relation fields read from keys fansofhim and
 * fansofme.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.UserInfo;

/**
 * 粉丝关注、信息
 *
 */
public class FansInfo extends UserInfo {

    @Expose
    @SerializedName("fansofhim")
    public Integer fansofhim;   //对方和自己的粉丝关系
    @Expose
    @SerializedName("fansofme")
    public Integer fansofme;  //自己与对方的粉丝关系
    /**
     * Carries no Gson annotations, unlike the mapped fields above it.
     */
    FansResponse owner;
}
