/*
 * Sends feed_id, to_id and next. Because next is a primitive int, it is sent as 0 when unset.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatListRequest2 extends CarTypeFragment{
	@Expose
	@SerializedName("feed_id")
	public Long feedId;
	
	@Expose
	@SerializedName("next")
	public int next;
	
	@Expose
	@SerializedName("to_id")
	public Long toUserId;
}
