/*
 * Gson-mapped user with a nick and an avatar; unlike UserInfo, sourceId maps to a Long and the id
 * key is userId.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo2 {


  @Expose
  @SerializedName("sourceId")
  public Long mSourceId;

  @Expose
  @SerializedName("userId")
  public Long mUserId;

  @Expose
  @SerializedName("nick")
  public String mNickName;


  @Expose
  @SerializedName("thumbnail")
  public String mThumbnail;
}
