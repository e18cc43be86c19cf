/*
 * Gson-mapped banner entry with an id, name, cover, display order, start and end times kept as raw
 * strings, a tag id and an H5 URL.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerInfo {

  @Expose
  @SerializedName("bannerId")
  public Long mId;

  @Expose
  @SerializedName("name")
  public String mName;

  @Expose
  @SerializedName("cover")
  public String mImg;

  /**
   * Package-private, unlike the other fields, so only code in this package can read it.
   */
  @Expose
  @SerializedName("order")
  int mOrder;

  @Expose
  @SerializedName("startTime")
  public String mStartTime;

  @Expose
  @SerializedName("endTime")
  public String mEndTime;

  @Expose
  @SerializedName("tag_id")
  public Long mTagId;

  @Expose
  @SerializedName("h5_url")
  public String mUrl;

}
