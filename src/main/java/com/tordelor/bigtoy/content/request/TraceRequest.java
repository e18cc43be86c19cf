/*
 * Sends idfa and an Integer field under the key a. Both are left out when null under Gson's
 * defaults.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TraceRequest extends CarTypeFragment {

	@Expose
	@SerializedName("idfa")
	public String idfa;
	
	@Expose
	@SerializedName("a")
	public Integer a;

}
