/*
 * Hosts ShieldManagerFragment_ in the content area. It adds the fragment only on a fresh start,
 * because after recreation the fragment manager restores the existing one and adding again would
 * duplicate it.
 */
package com.tordelor.bigtoy.activity.user;

import android.os.Bundle;

import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.fragment.user.ShieldManagerFragment_;

public class ShieldMgrActivity extends BaseFragmentActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, ShieldManagerFragment_.newBuilder().createFragment()).commit();
        }
    }
}
