package com.tordelor.bigtoy.activity.user;

import android.os.Bundle;

import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.fragment.user.SettingsFragment;

/**
 * Settings screen: hosts SettingsFragment, which reads the "master" and "h5_uid" extras.
 */
public class SettingsActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
