/*
 * Gson-mapped feed post with author details, creation time, like and comment counts, location, its
 * FeedItem parts, topics, icons, recent comments, likers and like entries. It implements
 * InviteSource over mContent. index, type, mContent and obj have no @Expose, so when Gson honors
 * @Expose they hold only what code sets.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedItem2 implements InviteSource {
    public int index;
    public int type;

    @Expose
    @SerializedName("source_id")
    public String mSourceId;

    @Expose
    @SerializedName("feed_id")
    public Long mFeedId;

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
    @SerializedName("gmt_create")
    public String mCreateTime;
    /**
     * mLike, mLikeCount and mCommentCount are primitive ints, so an absent key leaves 0, unlike
     * isFans, which stays null.
     */
    @Expose
    @SerializedName("like")
    public int mLike;
    @Expose
    @SerializedName("like_cnt")
    public int mLikeCount;
    @Expose
    @SerializedName("comment_cnt")
    public int mCommentCount;

    @Expose
    @SerializedName("gps")
    public String mGPS;

    @Expose
    @SerializedName("pos")
    public String pos;

    /**
     * The list is null, not empty, when the main key is absent, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("main")
    public ArrayList<FeedItem> mFeedMainList;

    @Expose
    @SerializedName("feed_tag")
    public ArrayList<Topic> mFeedTagInfoList;

    @Expose
    @SerializedName("icons")
    public ArrayList<String> mIcons;

    @Expose
    @SerializedName("comment_list")
    public List<CommentInfo> mCommentList;

    @Expose
    @SerializedName("like_list")
    public List<UserInfo> mLikeUser;


    public String mContent;
    @Expose
    @SerializedName("likes")
    public List<LikeItem> mLikes;
    /**
     * Filled from feeds_cut_num, the same key that DailyFeed maps to mCount.
     */
    @Expose
    @SerializedName("feeds_cut_num")
    public int feedBlockSize;

    /**
     * The pi key is read as an int, not a boolean.
     */
    @Expose
    @SerializedName("pi")
    public int isConcentration;

    @Expose
    @SerializedName("is_fans")
    public Boolean isFans;

    public Object obj;

    @Override
    public void setContent(String s) {
        this.mContent = s;
    }

    @Override
    public String getContent() {
        return this.mContent;
    }
}
