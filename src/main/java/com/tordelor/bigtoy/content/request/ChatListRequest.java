/*
 * Sends tag_id and last_chat_id, the latter held in mLastId, along with the inherited user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatListRequest extends CarTypeFragment{

	@Expose
	@SerializedName("tag_id")
	public Long mTagId;

	@Expose
	@SerializedName("last_chat_id")
	public Long mLastId;
	
}
