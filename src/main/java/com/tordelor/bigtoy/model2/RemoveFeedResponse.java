/*
 * Reads the ok flag; as a primitive it is false when the key is absent.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveFeedResponse extends BaseResponse {
    @SerializedName("ok")
    @Expose
    public boolean isSuccess;
}
