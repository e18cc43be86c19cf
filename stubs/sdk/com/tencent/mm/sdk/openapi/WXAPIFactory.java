// Stand-in for the WeChat SDK and the WeChat app behind it: WeChat is installed, its user signed in; reaches no network.
// An auth request is answered as WeChat does: it starts the app's <package>.wxapi.WXEntryActivity with a code (fixed for the app id:
// the same WeChat user each time), which handleIntent hands to the activity's handler. A share request is printed as one line.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.UUID;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (req instanceof SendAuth.Req) {
					Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
					answer.putExtra("auth_code", UUID.nameUUIDFromBytes(appId.getBytes()).toString().replace("-", ""));
					answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(answer);
					return true;
				}
				if (req instanceof SendMessageToWX.Req) {
					SendMessageToWX.Req share = (SendMessageToWX.Req) req;
					System.out.println("WeChat share, scene " + share.scene + ": " + share.message.title + " | " + share.message.description
							+ " | " + ((WXWebpageObject) share.message.mediaObject).webpageUrl);
					return true;
				}
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				String code = intent.getStringExtra("auth_code");
				if (code == null) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				resp.code = code;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
