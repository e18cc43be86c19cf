/*
 * Gson-mapped chat message that can carry text, an image, feed entries or tag entries. It picks a
 * list row type from whichever of these is present and from whether the current user sent it. The
 * message id is generated when the object is built, and sender identity comes from isMine.
 */
package com.tordelor.bigtoy.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMessage implements Serializable {

  /**
   * Each new instance gets a value from DensityUtil.newUuid; Gson overwrites it only when the JSON
   * has a uuid key.
   */
  @Expose
  @SerializedName("uuid")
  public String ttid = DensityUtil.newUuid();

  @Expose
  @SerializedName("chat_id")
  public Long mChatId;

  @Expose
  @SerializedName("object_id")
  public Long mObjectId;

  @Expose
  @SerializedName("object_name")
  public String mObjectName;

  @Expose
  @SerializedName("user_id")
  public Long mUserId;

  @Expose
  @SerializedName("sourceId")
  public String mUserSourceId;

  @Expose
  @SerializedName("nick")
  public String mUserName;

  @Expose
  @SerializedName("thumbnail")
  public String mThumbnail;

  @Expose
  @SerializedName("gmt_create")
  public String mCreateTime;

  @Expose
  @SerializedName("content")
  public String mContent;

  @Expose
  @SerializedName("img_content")
  public ImageInfo mIMImageInfo;

  /**
   * ChatMessage2 overrides this with a msgType test, and getItemViewType uses that override
   * through dynamic dispatch.
   */
  public boolean isMine() {
    // A null mUserId counts as not mine, so equals is never called on null.
    return mUserId == null ? false : mUserId.equals(ToysApplication.getCurrentUserId());
  }

  @Expose @SerializedName("feed_content")
  public ArrayList<TagInfo> mains;
  @Expose @SerializedName("tag_content")
  public ArrayList<TagInfo> tags;

  public String tag;
  public Object reSendObject;

  // Image, feed, tag or text message, each sent by me or by others; 6 for an empty message.
  public int getItemViewType() {
    // The checks are ordered, so the first match wins: a message of my own with both an image and
    // a feed list gives 2, and one with only a non-empty feed list gives 4.
    if (mIMImageInfo != null) {
      return isMine() ? 2 : 3;
    } else if (mains != null && mains.size() > 0) {
      return isMine() ? 4 : 5;
    } else if(tags != null && tags.size() > 0) {
      return isMine() ? 7 : 8;
    } else if(TextUtils.isEmpty(this.mContent)) {
      return 6;
    } else {
      return isMine() ? 0 : 1;
    }
  }
}
