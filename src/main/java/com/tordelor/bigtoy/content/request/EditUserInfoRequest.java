/*
 * Sends a new nickname and url, with the user identified by the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditUserInfoRequest extends CarTypeFragment {
    
    @Expose
    @SerializedName("nick")
    public String nick;
    
    @Expose
    @SerializedName("url")
    public String url;

}
