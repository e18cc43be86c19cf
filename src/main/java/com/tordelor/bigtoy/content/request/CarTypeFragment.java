/*
 * Base class of the Serializable request bodies here: each instance fills user_id from
 * ToysApplication when it is constructed.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.ToysApplication;

import java.io.Serializable;

public class CarTypeFragment implements Serializable{
	
	/**
	 * Falls back to 1 when there is no current user. A login after construction does not update an
	 * object that already exists.
	 */
	@SerializedName("user_id")
	@Expose
	public Long mUserId = (ToysApplication.getCurrentUser() == null ? 1l : ToysApplication.getCurrentUserId());
}
