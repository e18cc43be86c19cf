/*
 * Holds a paging cursor sent as last_id. The constructor assigns it as given, null included.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShieldListRequest extends CarTypeFragment {

    @Expose
    @SerializedName("last_id")
    public Long mLastUserId;

    public ShieldListRequest(Long mLastUserId) {
        this.mLastUserId = mLastUserId;
    }
}
