/*
 * Pages users with a last_user_id cursor and an optional tag_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteListRequest extends CarTypeFragment{
	
	@Expose
	@SerializedName("last_user_id")
	public Long mLastUserId;
	
	@Expose
	@SerializedName("tag_id")
	public Long mTagId;

	/**
	 * Leaves tag_id null, so it is omitted by default. The long overload below always sets both
	 * ids, and its unboxing keeps nulls out.
	 */
	public InviteListRequest(Long lastUserId) {
		super();
		this.mLastUserId = lastUserId;
	}

	public InviteListRequest(long lastUserId, long tagId) {
		super();
		this.mLastUserId = lastUserId;
		this.mTagId = tagId;
	}
	
	
}
