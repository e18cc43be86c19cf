/*
 * The constructor stores groupId in mTagId, which is serialized as tag_id.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfflineRequest extends CarTypeFragment{
	public OfflineRequest(Long groupId) {
		this.mTagId = groupId;
	}

	@Expose
	@SerializedName("tag_id")
	public Long mTagId;
}
