/*
 * Maps the login reply fields, such as user id, source data, nick, thumbnail and flags, onto the
 * base status.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 登陆返回结构
 *
 */
public class LoginResponse extends BaseResponse {

    /**
     * Primitive int, so a missing mobile key leaves 0, whereas the boxed userId and valid stay
     * null when absent.
     */
    @Expose
    @SerializedName("mobile")
    public int mobile;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("userId")
    public Long userId;
    @Expose
    @SerializedName("sourceId")
    public String sourceId;
    @Expose
    @SerializedName("source")
    public String source;
    @Expose
    @SerializedName("nick")
    public String nick;
    @Expose
    @SerializedName("thumbnail")
    public String thumbnail;
    @Expose
    @SerializedName("valid")
    public Integer valid;

}
