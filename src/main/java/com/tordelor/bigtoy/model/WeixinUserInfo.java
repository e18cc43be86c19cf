/*
 * Gson-mapped user profile with an openid, nickname, sex, province, city, country, avatar URL,
 * privileges, unionid and access token.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WeixinUserInfo implements Serializable {

    @Expose @SerializedName("openid")
    public String openid;
    @Expose @SerializedName("nickname")
    public String nickname;
    /**
     * A boxed Integer, so it is null when the key is absent.
     */
    @Expose @SerializedName("sex")
    public Integer sex;
    @Expose @SerializedName("province")
    public String province;
    @Expose @SerializedName("city")
    public String city;
    @Expose @SerializedName("country")
    public String country;
    @Expose @SerializedName("headimgurl")
    public String headimgurl;
    /**
     * A raw List, so Gson fills it with whatever element types the JSON holds, such as strings.
     */
    @Expose @SerializedName("privilege")
    public List privilege;
    @Expose @SerializedName("unionid")
    public String unionid;
    @Expose @SerializedName("access_token")
    public String accessToken;
}
