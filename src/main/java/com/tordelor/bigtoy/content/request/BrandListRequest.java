/*
 * Filters by type_id. Because mTypeId is a primitive int, it is sent as 0 when never set.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandListRequest extends CarTypeFragment{

	@Expose
	@SerializedName("type_id")
	public int mTypeId;
}
