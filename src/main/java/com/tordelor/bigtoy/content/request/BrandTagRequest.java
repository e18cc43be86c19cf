/*
 * Sends a brand id as brand_id plus user_id. A null id is left out under Gson's defaults.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandTagRequest extends CarTypeFragment{

	@Expose
	@SerializedName("brand_id")
	public Long mBrandId;
	
}
