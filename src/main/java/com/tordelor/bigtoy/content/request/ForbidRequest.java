/*
 * Sends forbid_version and target as plain strings, together with the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForbidRequest extends CarTypeFragment {

    @Expose
    @SerializedName("forbid_version")
    public String forbidVersion;

    @Expose
    @SerializedName("target")
    public String target;

}
