/*
 * Preference screen built from R.xml.preferences. onCreate reads "master" and "h5_uid" from the
 * launching intent, replaces them with saved-state values when restoring, and attaches click
 * listeners to each entry it finds. The admin entrance is kept only for a master with a non-empty
 * h5Uid; otherwise it is removed from the personalNode group. onActivityResult refreshes the
 * profile row's nickname and 25dp thumbnail when result code 1 arrives. onViewCreated removes the
 * activity list's divider and horizontal padding.
 */
package com.tordelor.bigtoy.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.preference.CustomPreference;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.MediaUtils;

public class SettingsFragment extends PreferenceFragment {

    private static final String TAG = SettingsFragment.class.getSimpleName();

    private boolean isMaster = false;
    String h5Uid = null;

    ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // customPreference is cast without a null check, so the "user_profile" key must exist in
        // the preferences XML.
        final UserInfo userInfo = ToysApplication.getCurrentUser();
        final CustomPreference customPreference = (CustomPreference) getPreferenceManager().findPreference("user_profile");
        // All four conditions must hold. The title and icon views are checked separately because
        // the preference may not have bound its views yet.
        if (resultCode == 1 && userInfo != null && customPreference.title != null && customPreference.icon != null) {
            customPreference.title.setText(userInfo.mNickName);
            // The thumbnail URL is sized to 25dp square, converted to pixels, before being loaded
            // into the row icon.
            imageLoader.displayImage(MediaUtils.buildResizedUrl(userInfo.mThumbnail, DensityUtil.dipToPx(25), DensityUtil.dipToPx(25), 1), customPreference.icon, ImageOptions.getDefaultOptions());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // Intent values come first; they apply on a fresh start.
        isMaster = getActivity().getIntent().getBooleanExtra("master", false);
        h5Uid = getActivity().getIntent().getStringExtra("h5_uid");
        Logger.logError(TAG, "onCreate" + " mH5Uid = " + h5Uid + " mIsMaster = " + isMaster);
        // On recreation, the values written by onSaveInstanceState override the intent ones.
        if (savedInstanceState != null) {
            isMaster = savedInstanceState.getBoolean("master");
            h5Uid = savedInstanceState.getString("h5_uid");
            Logger.logError(TAG, "onCreate savedInstanceState" + " mH5Uid = " + h5Uid + " mIsMaster = " + isMaster);
        }
        final CustomPreference customPreference = (CustomPreference) getPreferenceManager().findPreference("user_profile");
        // UserInfoBinder receives both the fragment and the preference, so it can fill the profile
        // row whenever the row binds its views.
        customPreference.setOnBindViewListener(new UserInfoBinder(SettingsFragment.this, customPreference));

        final CustomPreference adminEntrance = (CustomPreference) getPreferenceManager().findPreference("admin_entrance");
        if (null != adminEntrance) {
            // Both conditions are needed; for example, master true with a null h5Uid still removes
            // the entry.
            if (isMaster && !TextUtils.isEmpty(h5Uid))
                adminEntrance.setOnPreferenceClickListener(new WebPageClickListener(this));
            else
                ((PreferenceGroup) findPreference("personalNode")).removePreference(adminEntrance);
        }

        final CustomPreference shieldMgr = (CustomPreference) getPreferenceManager().findPreference("shield_mgr");
        if (null != shieldMgr) {
            shieldMgr.setOnPreferenceClickListener(new ShieldMgrClickListener(this));
        }

        final CustomPreference checkUpdate = (CustomPreference) getPreferenceManager().findPreference("checkUpdate");
        if (null != checkUpdate) {
            checkUpdate.setOnPreferenceClickListener(new LoginDialogClickListener(this));
        }


        final CustomPreference exitLink = (CustomPreference) getPreferenceManager().findPreference("exitLink");
        if (null != exitLink) {
            exitLink.setOnPreferenceClickListener(new LogoutClickListener(this));
        }

        final CustomPreference aboutus = (CustomPreference) getPreferenceManager().findPreference("aboutus");
        if (null != aboutus) {
            aboutus.setOnPreferenceClickListener(new AboutClickListener(this));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("master", isMaster);
        // Stored with putSerializable but read back with getString. Both use the same Bundle key,
        // and the stored String comes back as a String.
        outState.putSerializable("h5_uid", h5Uid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up android.R.id.list in the whole activity, not just this fragment's view. If it
        // is absent, nothing is changed.
        View parent = getActivity().findViewById(android.R.id.list);
        if (parent != null) {
            ((ListView) parent).setDivider(null);
            ((ListView) parent).setPadding(0, ((ListView) parent).getPaddingTop(), 0, ((ListView) parent).getPaddingBottom());
        }
    }
}
