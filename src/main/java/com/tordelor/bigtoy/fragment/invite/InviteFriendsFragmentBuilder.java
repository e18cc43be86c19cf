/*
 * Creates an InviteFriendsFragment_ carrying the builder's collected arguments, so they get
 * injected when the fragment is created; build simply returns createFragment.
 */
package com.tordelor.bigtoy.fragment.invite;

import org.androidannotations.api.builder.FragmentBuilder;

public class InviteFriendsFragmentBuilder
    extends FragmentBuilder<InviteFriendsFragmentBuilder, InviteFriendsFragment>
{


    public InviteFriendsFragment createFragment() {
        InviteFriendsFragment_ fragment = new InviteFriendsFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public InviteFriendsFragment build() {
        return createFragment();
    }

}
