/*
 * Gson-mapped friend entry with a source id, user id, nick, avatar, and fan and group flags.
 * mIsInvited has no @Expose and starts false.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendUser {

  @SerializedName("sourceId")
  @Expose
  public String mSourceId;

  @SerializedName("user_id")
  @Expose()
  public  Long user_id;

  @SerializedName("nick")
  @Expose()
  public String mNick;

  @SerializedName("thumbnail")
  @Expose()
  public  String mThumbnail;

  @SerializedName("isFan")
  @Expose()
  public boolean mIsFan;

  @SerializedName("joinGroup")
  @Expose()
  public boolean mJoinGroup;

  public boolean mIsInvited = false;
}
