/*
 * Confirm-button handler for shielding a user. It sends a ShieldRequest with mShield true and the
 * given user id through RemoteApi.shield, with DialogHelper's shared callback and 2 as the last
 * argument.
 */
package com.tordelor.bigtoy.util;

import android.view.View;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.ShieldRequest;

class ShieldUserListener
    implements View.OnClickListener
{

    ShieldUserListener(DialogActionListener dialogactionlistener, Long userId)
    {
        owner = dialogactionlistener;
        this.userId = userId;
    }

    @Override
    public void onClick(View view)
    {
        ShieldRequest request = new ShieldRequest();
        request.mShield = true;
        request.mShieldUid = userId;
        RemoteApi.shield(DialogHelper.responseListener, request, 2);
    }

    final DialogActionListener owner;
    final Long userId;
}
