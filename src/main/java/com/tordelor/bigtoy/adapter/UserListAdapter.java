/*
 * Lists users with their nickname and a 38 dp avatar, and, as the list's item click listener,
 * opens a friend screen for the clicked user. Rows are reused through a UserViewHolder kept as the
 * view's tag.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model.UserInfo2;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

public class UserListAdapter extends BaseListAdapter<UserInfo2> implements AdapterView.OnItemClickListener {
    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UserViewHolder viewHolder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.view_item_user, null);
            viewHolder = new UserViewHolder();
            viewHolder.icon = (ImageView)view.findViewById(R.id.user_icon);
            viewHolder.nameText = (TextView)view.findViewById(R.id.user_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) view.getTag();
        }
        UserInfo2 user = (UserInfo2)getItem(i);
        viewHolder.nameText.setText(user.mNickName);
        // The avatar is requested at 38 by 38 dp converted to pixels, with the user icon display
        // options.
        String userIconUrl = MediaUtils.buildResizedUrl(user.mThumbnail, DensityUtil.dpToPx(38.0F), DensityUtil.dpToPx(38.0F), 1);
        imageLoader.displayImage(userIconUrl, viewHolder.icon, ImageOptions.getUserIconOptions());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position is one ahead of the item index, so position 1 maps to item 0.
        UserInfo2 user = getItem(i-1);
        // Users without an id open nothing; otherwise only id, nickname and thumbnail are copied
        // into a UserInfo passed as the "owner" extra.
        if(user.mUserId != null) {
            Intent intent = new Intent(context, FriendActivity_.class);
            UserInfo userInfo = new UserInfo();
            userInfo.mUserId = user.mUserId;
            userInfo.mNickName = user.mNickName;
            userInfo.mThumbnail = user.mThumbnail;
            intent.putExtra("owner", userInfo);
            context.startActivity(intent);
        }
    }
}
