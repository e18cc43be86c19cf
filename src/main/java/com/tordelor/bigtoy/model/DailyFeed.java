/*
 * Gson-mapped daily feed summary with feed and author ids, author name and avatar, title, type id,
 * image and a cut count. The numeric fields are boxed, so absent keys stay null.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyFeed {

  @Expose @SerializedName("feed_id")
  public Long mFeedId;

  @Expose @SerializedName("user_id")
  public Long mUserId;

  @Expose @SerializedName("user_name")
  public String mUserName;

  @Expose @SerializedName("user_avatar")
  public String mUserImg;

  @Expose @SerializedName("feeds_title")
  public String mTitle;

  @Expose @SerializedName("type_id")
  public Integer mTypeId;

  @Expose @SerializedName("feeds_img")
  public String mImg;

  @Expose @SerializedName("feeds_cut_num")
  public Integer mCount;


}
