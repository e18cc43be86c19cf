// Stand-in for the Weibo SDK's user model.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String screen_name;
	public String location;
	public String description;
	public String profile_image_url;
	public String gender;

	/**
	 * Reads only these five fields; the SDK's User also parses id, idstr and many others.
	 */
	public static User parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			User user = new User();
			user.screen_name = json.optString("screen_name", "");
			user.location = json.optString("location", "");
			user.description = json.optString("description", "");
			user.profile_image_url = json.optString("profile_image_url", "");
			user.gender = json.optString("gender", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
