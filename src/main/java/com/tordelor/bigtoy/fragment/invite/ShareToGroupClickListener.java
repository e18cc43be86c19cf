/*
 * Opens the group sharing list when the group header is clicked, adding a ShareToGroupFragment_
 * with the owner's item and type into R.id.frame. The host activity must be
 * InviteOrShareToDwjFriendsActivity for the cast to succeed.
 */
package com.tordelor.bigtoy.fragment.invite;

import android.view.View;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.InviteOrShareToDwjFriendsActivity;

class ShareToGroupClickListener implements View.OnClickListener {
    final InviteFriendsFragment owner;

    ShareToGroupClickListener(InviteFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((InviteOrShareToDwjFriendsActivity)owner.getActivity()).addFragment(R.id.frame,
                ShareToGroupFragment_.builder()
                        .arg("data", owner.shareItem).arg("type", owner.type).createFragment());
    }
}
