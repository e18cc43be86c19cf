/*
 * Names one feed by feed_id, with the inherited user_id identifying the caller.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedDeleteRequest extends CarTypeFragment {

	@Expose
	@SerializedName("feed_id")
	public Long mFeedId;
}
