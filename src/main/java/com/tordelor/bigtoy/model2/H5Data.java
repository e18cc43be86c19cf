/*
 * Holds the URL and name mapped from h5_url and name; it does not extend BaseResponse.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 福利接口H5数据
 *
 */
public class H5Data  {

    @SerializedName("h5_url")
    @Expose
    public String mH5Url;
    @SerializedName("name")
    @Expose
    public String mName;
    WelfareResponse owner;

}
