/*
 * Gson-mapped user profile with follow, fan and like counts that can also serve as an
 * InviteSource. The counts are primitive ints, so an absent key leaves 0, while isFans stays null.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminInfo implements InviteSource {

  @Expose
  @SerializedName("user_id")
  public Long mUserId;
  @Expose
  @SerializedName("nick")
  public String mNickName;
  @Expose
  @SerializedName("thumbnail")
  public String mThumbnail;
  @Expose
  @SerializedName("is_fans")
  public Boolean isFans;
  @Expose
  @SerializedName("foll_cnt")
  public int mFollCount;
  @Expose
  @SerializedName("fans_cnt")
  public int mFansCount;
  @Expose
  @SerializedName("like_cnt")
  public int mLikeCount;

  public String mContent;

  @Override
  public void setContent(String s) {
    mContent = s;
  }

  @Override
  public String getContent() {
    return mContent;
  }
}
