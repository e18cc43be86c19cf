package com.tordelor.bigtoy.fragment;

import com.tordelor.bigtoy.activity.RootActivity;
import com.tordelor.bigtoy.common.api.ResultCallback;

class SocialFragmentRefreshCallback
    implements ResultCallback
{

    final SocialFragment fragment;

    SocialFragmentRefreshCallback(SocialFragment socialfragment) {
        super();
        fragment = socialfragment;
    }

    @Override
    public void onFailure(Throwable throwable, int i) {
    }

    @Override
    public void onFinish(int i) {
    }

    @Override
    public void onStart(int i) {
    }

    /**
     * Marks every message read and hides the activity's communicate point (8 is View.GONE); does
     * nothing while the adapter is not yet created.
     */
    @Override
    public void onSuccess(Object obj, int i) {
        if (fragment.adapter != null) {
            fragment.adapter.markAllRead();
            ((RootActivity)fragment.getActivity()).setCommunicatePointVisibility(8);
        }
    }
}
