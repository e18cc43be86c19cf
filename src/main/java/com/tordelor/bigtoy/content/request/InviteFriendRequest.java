/*
 * Sends a target user, a tag id and a message text under to_user_id, tag_id and message.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteFriendRequest extends CarTypeFragment{
	
	@Expose
	@SerializedName("to_user_id")
	public Long mToUserId;
	
	@Expose
	@SerializedName("tag_id")
	public Long mTagId;
	
	@Expose
	@SerializedName("message")
	public String mMessage;
	
	/**
	 * Takes primitive longs that are autoboxed into the Long fields, so the ids are never null
	 * here. Passing a null Long to these parameters throws on unboxing.
	 */
	public InviteFriendRequest(long toUserId, long tagId, String message) {
		this.mToUserId = toUserId;
		this.mTagId = tagId;
		this.mMessage = message;
	}
}
