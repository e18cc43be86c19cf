/*
 * Sends mobile and code. reg is boxed, so it is omitted when null rather than sent as 0.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileLoginRequest extends CarTypeFragment {

    @Expose
    @SerializedName("reg")
    public Integer reg;

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("mobile")
    public String mobile;
}
