/*
 * Sends mobile and mobile_type. mobile_type is a primitive int that defaults to 0.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendValidCodeRequest extends CarTypeFragment {

    @Expose
    @SerializedName("mobile_type")
    public int mobileType;

    @Expose
    @SerializedName("mobile")
    public String mobile;

}
