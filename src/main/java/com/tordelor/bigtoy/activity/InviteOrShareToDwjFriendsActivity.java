/*
 * Hosts an InviteFriendsFragment in the window's content root, built from the need_header, type
 * and data values taken from the intent or from saved state. A tag lookup stops the base fragment
 * from being added twice after recreation. addFragment pushes further fragments onto the back
 * stack with slide animations and switches the base fragment's title. onBackPressed restores that
 * title once the stack is empty.
 */
package com.tordelor.bigtoy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.InviteSource;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.fragment.invite.InviteFriendsFragment;
import com.tordelor.bigtoy.fragment.invite.InviteFriendsFragment_;

/**
 * This activity hosts the fragment {@link InviteFriendsFragment}
 *
 */
public class InviteOrShareToDwjFriendsActivity extends BaseFragmentActivity {

    boolean needHeader = true;
    int shareType = 100;
    InviteSource shareData;

    private InviteFriendsFragment friendsFragment;

    public void addFragment(int containerId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so a pushed fragment slides
        // in from the right and slides back out on pop.
        trans.setCustomAnimations(
                R.anim.in_from_right_300, R.anim.out_from_left_300,
                R.anim.in_from_left_300, R.anim.out_from_right_300);
        trans.add(containerId, fragment);
        // Adding to the back stack lets the back key pop this fragment instead of closing the
        // activity.
        trans.addToBackStack(null);
        trans.commit();

        // Every push switches the base fragment's title to the share-groups string.
        if (friendsFragment != null)
            friendsFragment.setTitleRes(R.string.share_groups);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base title comes back only after the last pushed fragment is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && friendsFragment != null)
            friendsFragment.updateTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the extra is absent, need_header defaults to false, while the type defaults to 100.
        needHeader = getIntent().getBooleanExtra("need_header", false);
        shareType = getIntent().getIntExtra("type", 100);
        shareData = (InviteSource) getIntent().getSerializableExtra("data");

        // Saved values take precedence over the intent after recreation; a missing need_header
        // here defaults to true.
        if (savedInstanceState != null) {
            shareType = savedInstanceState.getInt("type", 100);
            needHeader = savedInstanceState.getBoolean("need_header", true);
            shareData = (InviteSource) savedInstanceState.getSerializable("data");
        }

        // create the base fragment and add it, unless the fragment manager restored it
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the tagged fragment, so it is
        // reused and not added again.
        friendsFragment = (InviteFriendsFragment) fm.findFragmentByTag("invite_friends");
        if (friendsFragment != null)
            return;
        friendsFragment = InviteFriendsFragment_.builder()
                .arg("need_header", needHeader)
                .arg("type", shareType)
                .arg("data" , shareData)
                .createFragment();

        fm
                .beginTransaction()
                .add(android.R.id.content, friendsFragment, "invite_friends")
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("need_header", needHeader);
        outState.putInt("type", shareType);
        outState.putSerializable("data", shareData);
    }
}
