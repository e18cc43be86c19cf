package com.tordelor.bigtoy.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.FollowRequest;
import com.tordelor.bigtoy.model2.FansInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

public class FansListAdapter extends BaseListAdapter<UserInfo> implements AdapterView.OnItemClickListener{
	
	/**
	 * Read once when the adapter is created. getView dereferences its mUserId, so it must be
	 * non-null while rows are drawn.
	 */
	UserInfo currentUser = ToysApplication.getCurrentUser();

	public FansListAdapter(Context c) {
		super(c);
	}
	
	/**
	 * Sent with no callback; local state is not changed from the reply.
	 */
	public void sendLikeState(UserInfo user, boolean isLike) {
		FollowRequest fr = new FollowRequest();
		fr.mIsLike = isLike;
		fr.mObjId = user.mUserId;
		RemoteApi.follow(null, fr);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo user = getItem(position);
		FansViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_user_fans_or_foll, null);
			holder = new FansViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.user_icon);
			holder.stateButton = (ImageView)convertView.findViewById(R.id.user_state);
			holder.nameView = (TextView)convertView.findViewById(R.id.user_name);
			holder.stateAButton = (ImageView)convertView.findViewById(R.id.user_state_a);
			holder.stateButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (FansViewHolder)convertView.getTag();
		}
		
		holder.nameView.setText(user.mNickName);
		imageLoader.displayImage(MediaUtils.buildResizedUrl(user.mThumbnail, DensityUtil.dipToPx(40.0F), DensityUtil.dipToPx(40.0F), 1), holder.icon, ImageOptions.getUserIconOptions());
		
		// Tag chain: stateButton leads to stateAButton, which leads to the row's UserInfo. onClick
		// and onItemClick follow this chain.
		holder.stateAButton.setTag(user);
		holder.stateButton.setTag(holder.stateAButton);
		// Every item must be a FansInfo, or getView throws ClassCastException.
		FansInfo userRelation = (FansInfo)user;
		
		// The user's own row hides the follow button. Both ids must be non-null for longValue.
		if(currentUser.mUserId.longValue() == user.mUserId.longValue()){
			holder.stateButton.setVisibility(View.GONE);
		}else{
			holder.stateButton.setVisibility(View.VISIBLE);
			
			
			if(userRelation.fansofhim!=null&&userRelation.fansofme ==null){//没有关注 只有粉丝
				if(userRelation.fansofhim == 0){
					holder.stateButton.setImageResource(R.drawable.attention_add);
				}else{
					holder.stateButton.setImageResource(R.drawable.attention_each);
				}
			}else if(userRelation.fansofme !=null &&userRelation.fansofhim ==null){//没有粉丝 只有关注
				if(userRelation.fansofme == 0){
					holder.stateButton.setImageResource(R.drawable.attention_already);
				}else{
					holder.stateButton.setImageResource(R.drawable.attention_each);
				}
			}else if(userRelation.fansofhim!=null && userRelation.fansofme !=null){//既是粉丝 又是关注
				if(userRelation.fansofhim == 0){
					holder.stateButton.setImageResource(R.drawable.attention_add);
				}else if(userRelation.fansofhim == 1 && userRelation.fansofme == 0){
					holder.stateButton.setImageResource(R.drawable.attention_already);
				}else if(userRelation.fansofhim == 1 && userRelation.fansofme == 1){
					holder.stateButton.setImageResource(R.drawable.attention_each);
				}
				
			}
			
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// v is stateButton. Its tag is stateAButton, whose tag is the user.
		final View view = (View) v.getTag();
		final UserInfo user = (UserInfo) view.getTag(); 
		
		boolean isLike = true;
		// Users who are not a FansInfo are always followed, with the animation.
		if(user instanceof FansInfo){
			FansInfo userRelation = (FansInfo)user;
			ImageView stateButton = (ImageView)v;
			
			if(userRelation.fansofhim!=null&&userRelation.fansofme ==null){
				if (userRelation.fansofhim == 0) {// 没关注
					isLike = true;
					stateButton.setImageResource(R.drawable.attention_each);
				}else {
					isLike = false;
					stateButton.setImageResource(R.drawable.attention_add);
				}
			}else if(userRelation.fansofme !=null &&userRelation.fansofhim ==null){
				isLike = false;
				stateButton.setImageResource(R.drawable.attention_add);
			}else if(userRelation.fansofhim!=null && userRelation.fansofme !=null){
				if (userRelation.fansofhim == 0 && userRelation.fansofme == 1) {// 没关注
					isLike = true;
					stateButton.setImageResource(R.drawable.attention_each);
				} else if (userRelation.fansofhim == 0 && userRelation.fansofme == 0) {
					isLike = true;
					stateButton.setImageResource(R.drawable.attention_already);
				} else {
					isLike = false;
					stateButton.setImageResource(R.drawable.attention_add);
				}
			}
			
			// An unfollow is sent at once with no animation. A follow sets fansofhim to 1 now and
			// sends the request when the animation ends.
			if (!isLike) {
				sendLikeState(user, isLike);
				userRelation.fansofhim = 0;
				return;
			} else {
				userRelation.fansofhim = 1;
			}
		}
		
		// stateAButton grows to twice its size and fades out over 300 ms, then
		// AttentionAnimListener swaps it for stateButton.
		ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f).setDuration(300);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f).setDuration(300);
		ObjectAnimator anim5 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300);
		AnimatorSet animSet2 = new AnimatorSet();
		animSet2.play(anim3).with(anim4).with(anim5);
		animSet2.addListener(new AttentionAnimListener(this, view, v, user));
		animSet2.start();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, FriendActivity_.class);
		FansViewHolder userViewHolder =  (FansViewHolder) view.getTag();
		ImageView stateButton = userViewHolder.stateAButton;
		// Reads the user through the same tag chain that getView set up.
		UserInfo user = (UserInfo) stateButton.getTag();
		intent.putExtra("owner", user);
		context.startActivity(intent);
	}
}
