package com.tordelor.bigtoy.fragment.invite;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Passes the collected args as fragment arguments.
 */
public class ShareToGroupFragmentBuilder
    extends FragmentBuilder
{


    public ShareToGroupFragment createFragment() {
        // Always ShareToGroupFragment_, so argument injection and view binding run.
        ShareToGroupFragment_ fragment = new ShareToGroupFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object build() {
        return createFragment();
    }

}
