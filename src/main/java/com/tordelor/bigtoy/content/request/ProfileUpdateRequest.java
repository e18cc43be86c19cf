/*
 * Sends only a nick. The empty constructor leaves it null for the caller to fill.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileUpdateRequest extends CarTypeFragment{

    public ProfileUpdateRequest(){
    }

    @Expose
    @SerializedName("nick")
    public String nick;

}
