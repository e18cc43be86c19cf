/*
 * Gson-mapped comment on a feed, with the author's and the reply target's ids, nicks and avatars,
 * plus like state, like count, owner id and a next value. localId has no @Expose, so when Gson
 * honors @Expose it is set only by code.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentInfo implements Serializable {

  public Long localId ;
  @Expose
  @SerializedName("user_id")
  public Long userId;
  @Expose
  public String nick;
  @Expose
  public String thumbnail;
  @Expose
  @SerializedName("to_user_nick")
  public String toUserNick;
  @Expose
  @SerializedName("to_thumb")
  public String toThumbnail;


  @Expose
  @SerializedName("gmt_create")
  public String createTime;


  @Expose
  @SerializedName("feed_id")
  public Long feedId;


  @Expose
  @SerializedName("comment_id")
  public Long commentId;

  @Expose
  @SerializedName("to_user_id")
  public Long toUserId;


  @Expose
  public String content;

  /**
   * like and likeCount are boxed, so an absent key leaves null, and unboxing that null throws.
   */
  @Expose
  @SerializedName("like")
  public Integer like;

  @Expose
  @SerializedName("like_cnt")
  public Integer likeCount;
  @Expose
  @SerializedName("owner_id")
  public Long ownerId;
  @Expose
  public String next;
}
