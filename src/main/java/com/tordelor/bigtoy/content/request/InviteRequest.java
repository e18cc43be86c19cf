/*
 * Sends friend_id and tag_id. The constructor maps toUserId to friend_id and groupId to tag_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteRequest extends CarTypeFragment{
	public InviteRequest(Long toUserId, Long groupId) {
		this.mToUserId = toUserId;
		this.mGroupId = groupId;
	}

	@Expose
	@SerializedName("friend_id")
	public Long mToUserId;

	@Expose
	@SerializedName("tag_id")
	public Long mGroupId;
}
