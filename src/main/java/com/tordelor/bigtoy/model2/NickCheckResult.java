/*
 * Reads need_change into a boxed Boolean, so an absent key stays null rather than false.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 检测是否需要修改nick
 *
 */
public class NickCheckResult extends BaseResponse {

    @SerializedName("need_change")
    @Expose
    public Boolean needChange;//是否需要改

}
