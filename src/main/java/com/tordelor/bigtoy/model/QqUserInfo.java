/*
 * Gson-mapped user profile with a uid, openid, screen name, gender, province, city, profile image
 * URL, access token and expiry.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QqUserInfo implements Serializable {

   /**
    * uid and openid are separate strings, each kept as its own JSON key gives it.
    */
   @Expose
   @SerializedName("uid")
   public String uid;
   @Expose
   @SerializedName("openid")
   public String openid;
   @Expose
   @SerializedName("screen_name")
   public String userName;
   @Expose
   @SerializedName("gender")
   public String gender;
   @Expose
   @SerializedName("province")
   public String province;
   @Expose
   @SerializedName("city")
   public String city;
   @Expose
   @SerializedName("profile_image_url")
   public String profileImageUrl;
   @Expose
   @SerializedName("access_token")
   public String accessToken;
   /**
    * A boxed Long, so it stays null when expires_in is absent.
    */
   @Expose
   @SerializedName("expires_in")
   public Long  expiresIn;
}
