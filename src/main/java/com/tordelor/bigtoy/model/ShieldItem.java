/*
 * Gson-mapped user entry with an id, avatar, nick and source id. mIsShield has no @Expose and
 * starts true.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShieldItem {
  @Expose
  @SerializedName("user_id")
  public  Long user_id;
  @Expose
  @SerializedName("thumbnail")
  public  String mThumbnail;
  @Expose
  @SerializedName("nick")
  public String mNick;
  @Expose
  @SerializedName("sourceId")
  public String mSourceId;

  public boolean mIsShield = true;


}
