/*
 * Serializes an AddTaskRequest with HttpUtil.toJson2 and parses it back. The body must use the
 * wire names type, user_id, main and value, and must not contain the field names mType or mValue.
 */
package com.tordelor.bigtoy.common.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.content.request.AddTaskRequest;
import com.tordelor.bigtoy.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Test
	public void requestBodyHoldsOnlyExposedFieldsUnderTheirWireNames() {
		// Even with the user signed out, the body must carry user_id 1.
		AppHost.signedOut();
		MediaItem photo = new MediaItem();
		photo.mValue = "/sdcard/local.jpg";
		photo.mRemoteValue = "http://media.example/k.jpg";
		ArrayList<MediaItem> media = new ArrayList<>();
		media.add(photo);
		AddTaskRequest request = new AddTaskRequest().setType(4L);
		request.mFeedEditInfo = media;
		JsonObject body = JsonParser.parseString(HttpUtil.toJson2(request)).getAsJsonObject();
		assertEquals(4L, body.get("type").getAsLong());
		assertEquals(1L, body.get("user_id").getAsLong());
		JsonObject item = body.getAsJsonArray("main").get(0).getAsJsonObject();
		// Of the media item's two paths, only the remote one is sent, under value.
		assertEquals("http://media.example/k.jpg", item.get("value").getAsString());
		assertFalse(item.has("mValue"));
		assertFalse(body.has("mType"));
	}
}
