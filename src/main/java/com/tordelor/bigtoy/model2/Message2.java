/*
 * Models one message with a type code, text, time, status, related feed, ids and users, filled by
 * Gson from a message object.
 */
package com.tordelor.bigtoy.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.FeedBlock;
import com.tordelor.bigtoy.model.UserInfo;

import java.util.ArrayList;

/**
 * 系统消息
 *
 */
public class Message2 {

    /**
     * Values 0 to 8 are all distinct but declared out of numeric order, so check the existing
     * values before adding a new code.
     */
    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_FEEDOWNER = 1;
    public static final int TYPE_FEEDOTHER = 2;
    public static final int TYPE_FEEDOWNERAT = 3;
    public static final int TYPE_FEEDLIKE = 4;
    public static final int TYPE_CHATROOM = 7;
    public static final int TYPE_MESSAGE = 6;
    public static final int TYPE_COMMENTLIKE = 5;
    public static final int TYPE_INVITE_CHAT = 8;

    @SerializedName("message")
    @Expose
    public String mMessage;
    @SerializedName("feed")
    @Expose
    public FeedBlock mFeedInfo;
    @SerializedName("time")
    @Expose
    public String mTime;
    @SerializedName("status")
    @Expose
    public int mStatus;
    @SerializedName("obj_id")
    @Expose
    public Long mObjId;
    @SerializedName("type")
    @Expose
    public int mType;
    @SerializedName("tag_name")
    @Expose
    public String mTagName;
    @SerializedName("users")
    @Expose
    public ArrayList<UserInfo> mUserInfo;
    /**
     * Has no Gson annotations, so it is not named in the JSON mapping like the fields around it.
     */
    public int contentCount;
    @SerializedName("id")
    @Expose
    public Long mId;
}
