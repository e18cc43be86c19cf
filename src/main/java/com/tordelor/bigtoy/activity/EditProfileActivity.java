/*
 * Lets a signed-in user change their nickname and avatar. bindProfile fills the title bar, avatar
 * and nick field from the current user once the views are bound, and closes the screen when nobody
 * is signed in. Saving trims and length-checks the nick, then runs NickValidator before sending an
 * UpdateNickRequest. Choosing an avatar goes through the photo wall, then optionally a crop
 * screen, and ends in an AvatarUploadRequest with the progress overlay shown. The request
 * callbacks are given this activity.
 */
package com.tordelor.bigtoy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.activity.camera.FeedEditCropActivity_;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.api.model.User;
import com.tordelor.bigtoy.api.request.AvatarUploadRequest;
import com.tordelor.bigtoy.api.request.UpdateNickRequest;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.StringUtil;
import com.tordelor.bigtoy.common.net.ApiRequester;
import com.tordelor.bigtoy.common.validation.NickValidator;
import com.tordelor.bigtoy.util.DisplayUtil;
import com.tordelor.bigtoy.util.ImageUrlBuilder;

public class EditProfileActivity extends BaseFragmentActivity {

	boolean pendingUpload;

	String pendingPath;

	ImageLoader imageLoader = ImageLoader.getInstance();

	boolean saving;

	TextView titleText;

	TextView saveButton;

	EditText nickEditText;

	ImageView leftIcon;

	ImageView avatarView;

	RelativeLayout progressView;

	/**
	 * Set from the "isFromLogin" intent extra; when true, bindProfile hides the back icon.
	 */
	boolean fromLogin;

	public void openPhotoWall() {
		Intent avatarIntent = new Intent(this, PhotoWallActivity_.class);
		// Asks for a single photo; the picked path comes back to onActivityResult under request
		// code 0.
		avatarIntent.putExtra("from", 32134);
		avatarIntent.putExtra("type", 1);
		avatarIntent.putExtra("isMultiple", false);
		startActivityForResult(avatarIntent, 0);
	}

	void bindProfile() {
		titleText.setText("编辑资料");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		User user = ToysApplication.getCurrentUser();
		if (user == null) {
			showMessage("未登录或登录过期，请重新登录");
			this.finish();
		} else {
			String thumbnail = user.mThumbnail;
			if (StringUtil.isNotEmpty(thumbnail)) {
				// Requests the thumbnail sized to a 100dp square converted to pixels.
				String url = ImageUrlBuilder.build(thumbnail, DisplayUtil.dpToPx(100.0F), DisplayUtil.dpToPx(100.0F),
						1);
				imageLoader.displayImage(url, avatarView, ImageOptions.defaultOptions());
			}
			String nick = user.mNickName;
			if (StringUtil.isNotEmpty(nick)) {
				nickEditText.setText(nick);
			}
			if (fromLogin) {
				leftIcon.setVisibility(View.GONE);
			}
			progressView.setVisibility(View.INVISIBLE);
			// Attached after setText, so filling in the stored nick does not fire the watcher.
			nickEditText.addTextChangedListener(new NickTextWatcher(this));
		}
	}

	private void showMessage(String msg) {
		new MessageDialog(this, this, msg).show();
	}

	public void onSaveClicked() {
		saveNickname();
	}

	public void saveNickname() {
		String newNickName = nickEditText.getText().toString().trim();
		// Length is counted in chars after trimming: "ab" passes, while "a" or a 16-char name is
		// rejected before validation or any network call.
		if (newNickName.length() < 2 || newNickName.length() > 15) {
			showMessage("用户名长度必须是2~15个字");
			return;
		}
		if (NickValidator.validate(newNickName, this, false)) {
			// Disabled so repeated taps cannot send a second request while this one is pending;
			// SaveNickCallback gets this activity and the new nick.
			saveButton.setEnabled(false);
			UpdateNickRequest request = new UpdateNickRequest();
			request.nick = newNickName;
			ApiRequester.send(new SaveNickCallback(this, newNickName), request);
		}
	}

	public void onBackClicked() {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only non-cancelled results carrying a "path" extra go on, and that extra is expected to
		// be a String.
		if (resultCode != Activity.RESULT_CANCELED && data != null && data.getExtras() != null
				&& data.getExtras().get("path") != null) {
			Object object = data.getExtras().get("path");
			String url = ((String) object).trim();
			// A path that is blank after trimming is ignored.
			if (StringUtil.isEmpty(url)) {
				return;
			}
			// 324: the picked photo still has to be cropped before upload
			if (resultCode == 324) {
				Intent it = new Intent(this, FeedEditCropActivity_.class);
				it.putExtra("path", url);
				it.putExtra("fixedAspectRatio", true);
				// The crop screen's own result returns here, and unless it also comes back with
				// 324 it takes the upload branch below.
				startActivityForResult(it, 32145);
			} else {
				// The overlay stays visible while the upload runs; AvatarUploadCallback receives
				// the local path.
				progressView.setVisibility(View.VISIBLE);
				ApiRequester.send(new AvatarUploadCallback(this, url), new AvatarUploadRequest(), 1);
			}
		}
	}
}
