/*
 * Names one tag by tag_id. The empty constructor leaves it null until the caller assigns it.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveRequest extends CarTypeFragment{

	public LeaveRequest() {
	}

	@Expose
	@SerializedName("tag_id")
	public Long mTagId;
}
