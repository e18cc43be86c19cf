/*
 * Builds a ShareToGroupFragment_ with the arguments gathered through arg, such as "data" and
 * "type"; build just delegates to createFragment.
 */
package com.tordelor.bigtoy.fragment.invite;

import org.androidannotations.api.builder.FragmentBuilder;

public class ShareToGroupFragmentBuilder
    extends FragmentBuilder<ShareToGroupFragmentBuilder, ShareToGroupFragment>
{


    public ShareToGroupFragment createFragment() {
        ShareToGroupFragment_ fragment = new ShareToGroupFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ShareToGroupFragment build() {
        return createFragment();
    }

}
