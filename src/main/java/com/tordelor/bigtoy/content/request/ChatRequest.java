/*
 * Posts content to a tag with a numeric type. mType is a primitive int, so it is sent as 0 unless
 * assigned.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatRequest extends CarTypeFragment {

	@Expose
	@SerializedName("tag_id")
	public Long mTagId;

	@Expose
	@SerializedName("type")
	public int mType;

	@Expose
	@SerializedName("content")
	public String mContent;

}
