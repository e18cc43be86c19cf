/*
 * Profile editor for the logged-in user: shows the current avatar and nickname, checks and submits
 * a new nickname, and drives an avatar change through a pick, crop and upload chain. The generated
 * subclass fills the view fields and then calls loadProfile, so loadProfile must not run before
 * binding. A nickname must pass a local length rule and the taboo filter before the remote check
 * is sent. Avatar results arrive in onActivityResult, which branches on the result code, not the
 * request code.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.activity.publish.FeedEditCropActivity_;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.content.request.ProfileUpdateRequest;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.MediaUtils;

import java.util.ArrayList;

public class EditProfileActivity extends BaseFragmentActivity {

    ImageView thumbButton;

    EditText nickEditText;

    TextView titleText;
    ImageView leftIcon;
    TextView rightTitleText;
    RelativeLayout progressLayout;

    boolean isFromLogin;

    boolean isDirty;
    String cachedPath;
    boolean isUploading;

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Shows the content in a simple dialog with a fixed title.
     */
    void showDialog(String content) {
        DialogConfig config = new DialogConfig("提示", null, null, content);
        DialogHelper.showDialogSafely(DialogHelper.showSimpleDialog(EditProfileActivity.this, config));
    }

    void loadProfile() {
        titleText.setText("编辑资料");
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setText("保存");
        UserInfo user = ToysApplication.getCurrentUser();
        // With no current user, the dialog is shown and the page finishes before any view is
        // filled.
        if (user == null) {
            showDialog("未登录或登录过期，请重新登录");
            finish();
            return;
        }
        String url = user.mThumbnail;

        if (StringUtils.isNotEmpty(url)) {
            // Requests the thumbnail resized to a 100 dp square, converted to pixels for the
            // current screen density.
            url = MediaUtils.buildResizedUrl(url, DensityUtil.dip2px(100.0F), DensityUtil.dip2px(100.0F), 1);
            imageLoader.displayImage(url, thumbButton, ImageOptions.getDefaultOptions());
        }
        String nick = user.mNickName;

        if (StringUtils.isNotEmpty(nick)) {
            nickEditText.setText(nick);
        }
        if (isFromLogin) {
            leftIcon.setVisibility(View.GONE);
        }
        progressLayout.setVisibility(View.INVISIBLE);

        // The watcher is added after the nickname is set, so filling the field here does not reach
        // it.
        nickEditText.addTextChangedListener(new NickTextWatcher(this));
    }

    public void pickAvatar() {
        Intent intent = new Intent(EditProfileActivity.this, PhotoWallActivity_.class);
        intent.putExtra("maxChoose", 1);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 0);
    }

    public void onConfirmClicked() {
        saveNickname();
    }

    public void saveNickname() {
        String nick = nickEditText.getText().toString().trim();
        // Length is counted after trimming: "  a " becomes "a", which has length 1 and is
        // rejected. Anything from 2 to 15 characters inclusive passes.
        if (nick.length() < 2 || nick.length() > 15) {
            showDialog("用户名长度必须是2~15个字");
            return;
        }

        boolean valid = TabooFilter.validateText(nick, EditProfileActivity.this, false);
        if (valid) {
            // The save text is disabled before the remote nickname check is sent, which blocks
            // repeat taps from this point on.
            rightTitleText.setEnabled(false);
            ProfileUpdateRequest req = new ProfileUpdateRequest();
            req.nick = nick;
            RemoteApi.validNick(new NickCheckCallback(this, nick), req);
        }
    }

    public void exitPage() {
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0 && data != null && data.getExtras() != null && data.getExtras().get("path") != null) {

            // Result 324 carries a list of picked media, and only a single pick goes on to the
            // cropper, with a fixed aspect ratio and request code 32145. Any other non-zero result
            // that has a path is treated as a ready image path string.
            if (resultCode == 324) {
                ArrayList<MediaItem> images = (ArrayList<MediaItem>) data.getSerializableExtra("path");
                if (images.size() == 1) {
                    Intent intent = new Intent(this, FeedEditCropActivity_.class);
                    intent.putExtra("path", images.get(0).mValue);
                    intent.putExtra("fixedAspectRatio",true);
                    startActivityForResult(intent,32145);
                }
            } else {
                String path = ((String) data.getExtras().get("path")).trim();
                if (!StringUtils.isEmpty(path)) {
                    progressLayout.setVisibility(View.VISIBLE);
                    // The progress layout is made visible while an upload token is requested, and
                    // AvatarUploadCallback is given the trimmed path.
                    RemoteApi.requestToken(new AvatarUploadCallback(this, path), new CarTypeFragment(), 1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved value overrides the one the generated subclass read from the intent just before
        // this call.
        if (savedInstanceState != null) {
            isFromLogin = savedInstanceState.getBoolean("is_from_login");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_from_login", isFromLogin);
    }
}
