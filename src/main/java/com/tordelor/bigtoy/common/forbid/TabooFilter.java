package com.tordelor.bigtoy.common.forbid;

import android.content.Context;
import android.widget.Toast;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.content.request.ForbidRequest;
import com.tordelor.bigtoy.model2.ForbidResponse;
import com.tordelor.bigtoy.util.PrefsUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Forbidden-word filter. The words come from v1/forbid.json and are kept in a private file, so
 * the last list still applies while offline.
 */
public class TabooFilter implements ResultCallback<ForbidResponse> {

	private static volatile Set<String> words = new HashSet<String>();

	/**
	 * Takes the saved list at once, then asks the server for the current one.
	 */
	@SuppressWarnings("unchecked")
	public static void loadWords() {
		Serializable saved = PrefsUtils.loadObject("forbid_words");
		if (saved != null) {
			words = (Set<String>) saved;
		}
		RemoteApi.forbid(new TabooFilter(), new ForbidRequest());
	}

	/**
	 * False when the text holds a forbidden word; the toast tells the user so when asked.
	 */
	public static boolean validateText(String text, Context context, boolean toast) {
		for (String word : words) {
			if (word.length() > 0 && text.contains(word)) {
				if (toast) {
					Toast.makeText(context, "内容包含敏感词，请修改", Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
		return true;
	}

	// Each forbidden word becomes as many '*' as it has characters.
	public static String maskForbidden(String text) {
		for (String word : words) {
			if (word.length() > 0) {
				text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
			}
		}
		return text;
	}

	@Override
	public void onStart(int requestCode) {

	}

	@Override
	public void onSuccess(ForbidResponse data, int requestCode) {
		if (data.mStatus == 0 && data.forbid != null) {
			HashSet<String> list = new HashSet<String>(data.forbid);
			words = list;
			PrefsUtils.saveObject(list, "forbid_words");
		}
	}

	@Override
	public void onFailure(Throwable error, int requestCode) {

	}

	@Override
	public void onFinish(int requestCode) {

	}
}
