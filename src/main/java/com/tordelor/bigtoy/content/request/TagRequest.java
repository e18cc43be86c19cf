/*
 * Sends one tag string plus the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagRequest extends CarTypeFragment {

    @Expose
    @SerializedName("tag")
    public String tag;

}
