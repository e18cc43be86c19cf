package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.ShieldItem;
import com.tordelor.bigtoy.content.request.ShieldRequest;

/**
 * Rows for shielding users. The button text shows the opposite action, so a shielded item shows
 * the undo text.
 */
public class InviteFriendsAdapter2 extends BaseListAdapter<ShieldItem> {
	
	private DisplayImageOptions displayOptions2 = ImageOptions.getCircleOptions(36);

	public InviteFriendsAdapter2(Context context) {
		super(context);
	}

	private void bindItem(ShieldItem item, InviteViewHolder holder) {
		holder.username.setText(item.mNick);
		updateShieldText(item, holder);

		ImageLoader.getInstance().displayImage(item.mThumbnail, holder.avatar, displayOptions2);
	}
	
	private void updateShieldText(ShieldItem item, InviteViewHolder holder) {
		if (item.mIsShield) {
			holder.inviteButton.setText(R.string.shield_undo);
		} else {
			holder.inviteButton.setText(R.string.shield);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_invite_friends, null);
			holder = new InviteViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.item_header_iv);
			holder.username = (TextView) convertView
					.findViewById(R.id.item_username_tv);
			holder.inviteButton = (TextView) convertView
					.findViewById(R.id.item_invite_tv);
			holder.inviteButton.setText(R.string.shield_undo);
			// One listener serves every row. It finds its item through the button's tag, which
			// getView resets on each bind.
			holder.inviteButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}
		
		// Recycled rows keep their old tag, so the button is re-tagged with the current item on
		// every bind.
		holder.inviteButton.setTag(getItem(position));
		bindItem(getItem(position), holder);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.item_invite_tv: {
			ShieldItem item = (ShieldItem) v.getTag();
			ShieldRequest request = new ShieldRequest();
			// The model is flipped before the request is sent. The call has no callback, so
			// nothing here rolls it back.
			item.mIsShield = !item.mIsShield; // toggle the shield state
			request.mShieldUid = item.user_id;
			request.mShield = item.mIsShield;
			RemoteApi.shield(null, request, 1);
			
			// This assumes the button's direct parent is the row root that holds the
			// InviteViewHolder tag.
			View vv = (View) v.getParent();
			updateShieldText(item, (InviteViewHolder) vv.getTag());
		}
		break;
		}
	}

}
