/*
 * Serializable user profile with plain fields and no Gson annotations; gender is an int and the
 * expiry is a Long.
 */
package com.tordelor.bigtoy.model;

import java.io.Serializable;

public class WeiboUserInfo implements Serializable {

  public Long userId;
  public String userName;
  public String profileImageUrl;
  public String desc;
  public String location;
  public int gender;
  public String accessToken;
  public Long expiresIn;
}
