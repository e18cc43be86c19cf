/*
 * Gson-mapped account record with a user id, nick, avatar, source, source id, token, a valid value
 * and an expiry date. toString prints every field in order, with the string fields in quotes.
 */
package com.tordelor.bigtoy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class UserInfo implements Serializable {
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
    @SerializedName("source")
    public String mSource;
    @Expose
    @SerializedName("sourceId")
    public String mSourceId;
    @Expose
    @SerializedName("token")
    public String mToken;
    @Expose
    @SerializedName("valid")
    public Integer mValid;
    /**
     * A java.util.Date, so Gson parses expires using its configured date handling, and a string it
     * cannot parse makes deserialization throw.
     */
    @Expose
    @SerializedName("expires")
    public Date mExpires;


    @Override
    public String toString() {
        // Null fields print as null, and string fields are quoted, for example mNickName='null'.
        return "UserInfo{" +
                "mUserId=" + mUserId +
                ", mNickName='" + mNickName + '\'' +
                ", mThumbnail='" + mThumbnail + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mSourceId='" + mSourceId + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mValid=" + mValid +
                ", mExpires=" + mExpires +
                '}';
    }
}
