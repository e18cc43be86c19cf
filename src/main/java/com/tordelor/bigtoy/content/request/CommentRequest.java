/*
 * Sends feed_id, an optional to_id and a last_id taken from lastId, along with user_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequest extends CarTypeFragment{
	
	@Expose
	@SerializedName("feed_id")
	public Long feedId;
	
	@Expose
	@SerializedName("to_id")
	public Long toUserId;
	
	@Expose
	@SerializedName("last_id")
	public Long lastId;
}
