/*
 * Sends owner_id, plus last_id taken from mOffset, along with the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansRequest extends CarTypeFragment {
    @Expose
    @SerializedName("owner_id")
    public Long mOwnerId;

    @Expose
    @SerializedName("last_id")
    public Long mOffset;
}
