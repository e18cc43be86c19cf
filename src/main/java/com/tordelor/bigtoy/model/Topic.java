/*
 * Topic as Gson maps it, with an id, name, fan, join and master flags, cover, logo, description, a
 * start and end time, an ad and an H5 URL. It implements InviteSource over mContent. The four
 * constructors set nothing, the name, the id, or both. Fields without @Expose hold state set by
 * code when Gson honors @Expose.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Topic implements InviteSource, Serializable {
    @Expose
    @SerializedName("tag_id")
    public Long mId;
    @Expose
    @SerializedName("name")
    public String mName;
    @Expose
    @SerializedName("isFan")
    public Boolean mIsFan;
    @SerializedName("brand_pic")
    public String mBrandPic;
    @Expose
    @SerializedName("cover")
    public String mCoverImageUrl;
    @Expose
    @SerializedName("hot_cover")
    public String mHotCoverImageUrl;
    @Expose
    @SerializedName("logo")
    public String mLogoImageUrl;
    @Expose
    @SerializedName("desc")
    public String mDesc;
    public boolean fanClick = false;
    @Expose
    @SerializedName("is_master")
    public boolean mIsMaster = false;

    @SerializedName("depict")
    public String mDepict;
    public int unReadCount;

    @Expose
    @SerializedName("is_join")
    public Boolean mIsJoin;
    @Expose
    @SerializedName("start_time")
    public String mStartTime;
    @Expose
    @SerializedName("end_time")
    public String mEndTime;
    @Expose
    @SerializedName("ad")
    public AdItem mAdInfo;

    /**
     * Each element of rolls is a nested Topic with this same shape.
     */
    @SerializedName("rolls")
    public List<Topic> mRollTopicList;
    @Expose
    @SerializedName("h5_url")
    public String mUrl;
    /**
     * This is a separate field from mUrl, which is the one filled from h5_url.
     */
    public String mH5Url;

    @SerializedName("level")
    public Integer mLevel;

    public long mNewCreateFeedId;
    public boolean mIsNeedCreate = false;
    public String mShareToSocialFriendsContent;
    public String mContent;

    public int mChatNum;

  public Object obj;
  public Long mBrandId;

  public Topic() {

  }

  public Topic(String name) {
    mName = name;

  }

  public Topic(Long tagId) {
    mId = tagId;

  }

  /**
   * For example, new Topic(5L, "x") sets both the id and the name, while Topic(Long) alone leaves
   * mName null.
   */
  public Topic(Long tagId, String name) {
    mId = tagId;
    mName = name;

  }

  @Override
  public void setContent(String s) {
    mContent = s;
  }

  @Override
  public String getContent() {
    return mContent;
  }
}
