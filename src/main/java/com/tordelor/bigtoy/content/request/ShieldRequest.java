/*
 * Sends shield_uid and shield. Both are primitive, so defaults of 0 and false are sent if unset.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShieldRequest extends CarTypeFragment {

    @Expose
    @SerializedName("shield_uid")
    public long mShieldUid;

    @Expose
    @SerializedName("shield")
    public boolean mShield;
}
