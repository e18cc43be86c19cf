/*
 * Sends a mobile number and a code under "mobile" and "code", together with the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindMobileRequest extends CarTypeFragment {

    @Expose
    @SerializedName("mobile")
    public String mobile;

    @Expose
    @SerializedName("code")
    public String code;

}
