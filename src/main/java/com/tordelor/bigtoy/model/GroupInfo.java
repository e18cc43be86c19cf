/*
 * Gson-mapped group entry keyed by tag_id. mIsSend has no @Expose and starts false.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupInfo {


  @Expose
  @SerializedName("tag_id")
  public Long mGroupId;

  @Expose
  @SerializedName("is_group")
  public Boolean mIsGroup;

  @Expose
  @SerializedName("name")
  public String mName;

  public boolean mIsSend = false;


}
