/*
 * Gson-mapped feed block holding an image with its width and height, its topics, and a typed value
 * with a value id.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedBlock {

  @Expose
  @SerializedName("feed_id")
  public Long mFeedId;
  @Expose
  @SerializedName("owner_id")
  public Long mOwnerId;

  /**
   * Width and height are floats, so they default to 0 when the keys are absent.
   */
  @Expose
  @SerializedName("height")
  public float mHeight;

  @Expose
  @SerializedName("img")
  public String mImgUrl;

  @Expose
  @SerializedName("width")
  public float mWidth;

  @Expose
  @SerializedName("tag")
  public ArrayList<Topic> mTagInfoList;

  @Expose
  @SerializedName("value_id")
  public Long mValueId;

  @Expose
  @SerializedName("type")
  public String mType;

  @Expose
  @SerializedName("value")
  public String mValue;

}
