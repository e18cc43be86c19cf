package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMessage2 extends ChatMessage implements Serializable {

  @Expose
  public Long feedId;

  /**
   * Gson writes enums by constant name, so renaming a MessageStatus value changes the JSON.
   */
  @Expose
  public MessageStatus status;

  public CommentType msgType;

  @Expose
  public String type;

  @Expose
  @SerializedName("fromUserId")
  public Long xmppFromUserId;

  @Expose
  @SerializedName("messageId")
  public Long xmppMessageId;

  @Expose
  @SerializedName("toUserId")
  public Long xmppToUserId;

  @Expose
  public String toThumbnail;

  @Expose
  @SerializedName("comment_id")
  public Long objId;

  @Expose
  @SerializedName("to_user_id")
  public Long toUserId;

  @Expose
  @SerializedName("to_id")
  public Long toId;

  /**
   * By msgType, the rule that places text rows: a pushed message's mUserId is the receiver, so
   * getItemViewType puts photos, feeds and channels on the sender's side by this test.
   */
  @Override
  public boolean isMine() {
    return msgType == CommentType.IMCommentMe || msgType == CommentType.IMLikeCommentMe
            || msgType == CommentType.IMLikeFeedMe;
  }

}
