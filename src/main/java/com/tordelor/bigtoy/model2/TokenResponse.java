/*
 * Reads the token string from the token key beside the base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Token返回结构
 *
 */
public class TokenResponse extends BaseResponse {

    @Expose
    @SerializedName("token")
    public String token;

}
