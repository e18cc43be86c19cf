// Stand-in for the Weibo share SDK and an installed Weibo app: a share request is taken and printed as one line; reaches no network.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
				WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
				System.out.println("Weibo share: " + (message.textObject == null ? "" : message.textObject.text)
						+ (message.imageObject == null ? "" : " [image " + message.imageObject.imageData.length + " bytes]"));
				return true;
			}
		};
	}
}
