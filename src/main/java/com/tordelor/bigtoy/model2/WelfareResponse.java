/*
 * Reads an H5Data object from the m key beside the base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 参与福利接口
 *
 */
public class WelfareResponse extends BaseResponse {
    @SerializedName("m")
    @Expose
    public H5Data mData;

}
