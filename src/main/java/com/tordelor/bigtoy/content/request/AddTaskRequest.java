/*
 * Builds a publish body that adds vehicle brand, series and model ids and a numeric type to the
 * tag, color, media and gps fields of FeedPublishInfo. The two setModel overloads copy ids from a
 * Model and fix the type: 3 without media, 2 with it. toHttpRequester then copies the four vehicle
 * fields into a separate HttpRequester. The setters return this so calls can be chained.
 */
package com.tordelor.bigtoy.content.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Model;

import java.util.ArrayList;

public class AddTaskRequest extends FeedPublishInfo implements
		BaseModel {
	@Expose
	@SerializedName("type")
	public Long mType;
	@Expose
	@SerializedName("brand_id")
	public Long mBrandId;
	@Expose
	@SerializedName("serial_id")
	public Long mSeriesId;
	@Expose
	@SerializedName("model_id")
	public Long mModelId;

	/**
	 * The new HttpRequester fills its own user_id and gps when it is constructed. Tags, color and
	 * media are not carried over.
	 */
	public HttpRequester toHttpRequester() {
		HttpRequester http = new HttpRequester();
		http.mBrandId = this.mBrandId;
		http.mModelId = this.mModelId;
		http.mSeriesId = this.mSeriesId;
		http.mType = this.mType;
		return http;
	}

	public AddTaskRequest setType(long type) {
		mType = type;
		return this;
	}

	public AddTaskRequest setModel(Model model) {
		if (model != null) {
			mBrandId = model.mBrandId;
			mSeriesId = model.mSeriesId;
			mModelId = model.mModelId;
		}
		// The type is set even when model is null, so ids set earlier are kept but the type still
		// becomes 3.
		mType = 3L;
		return this;
	}

	public AddTaskRequest setModel(Model model,
			ArrayList<MediaItem> mediaInfo) {
		if (model != null) {
			mBrandId = model.mBrandId;
			mSeriesId = model.mSeriesId;
			mModelId = model.mModelId;
		}
		// Replaces the media list with the caller's list object rather than adding to it.
		mFeedEditInfo = mediaInfo;
		mType = 2L;
		return this;
	}

	@Override
	public ArrayList<MediaItem> getMediaItems() {
		return mFeedEditInfo;
	}
}
