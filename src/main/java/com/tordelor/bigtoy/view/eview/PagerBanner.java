/*
 * Shows banners loaded from the server in a swipeable pager, with a row of page dots underneath.
 * loadBanner starts a RemoteApi request with this view as the callback. onSuccess rebuilds the
 * dots and the clickable image pages, attaches the shared adapter and enables auto scrolling when
 * there is more than one page; onReady then moves one page forward. Clicking a page opens a tag
 * feed or a web topic, depending on the banner's URL.
 */
package com.tordelor.bigtoy.view.eview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.BannerInfo;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.topic.TopicWebActivity_;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.model2.BannerResponse;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.upload.UploadReadyCallback;
import com.tordelor.bigtoy.fragment.common.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

public class PagerBanner extends FrameLayout implements View.OnClickListener, ResultCallback, UploadReadyCallback {

    ViewPagerCompat viewPager;
    ViewGroup pointsContainer;
    View progressView;

    /**
     * Pages handed to the adapter. Each successful load rebuilds the list with every banner once,
     * or twice when there are two or three banners.
     */
    List<ProgressImageView> images;
    int pageCount;

    BannerPagerAdapter adapter;

    /**
     * Cleared after onSuccess or onFinish, so it hears at most one of those. onFailure leaves it
     * set.
     */
    PlaybackListener resultCallback;

    /**
     * onReady advances the pager only while this is 0, its starting value, and autoScroll is true.
     */
    int scrollState = 0;
    boolean autoScroll = false;
    int pendingPosition = 0;

    public PagerBanner(Context context) {
        super(context);
    }

    public PagerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onStart(int fetchFlag) {

    }

    @Override
    public void onSuccess(Object response, int fetchFlag) {
        progressView.setVisibility(GONE);

        List<BannerInfo> bannerList = ((BannerResponse)response).mBannerList;
        viewPager.setOnPageChangeListener(new BannerPageListener(this));
        pointsContainer.removeAllViews();
        images.clear();
        pageCount = bannerList.size();
        int k = 0;
        for (k = 0; k < pageCount; k++){
            // Each dot is 6dp square with 2dp on each side and starts disabled. Only the first dot
            // is enabled, once the adapter has been set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(6.0F),DensityUtil.dpToPx(6.0F));
            View point = new View(ToysApplication.instance);
            point.setBackgroundResource(R.drawable.point_background);
            layoutParams.setMargins(DensityUtil.dpToPx(2.0F), 0, DensityUtil.dpToPx(2.0F), 0);
            point.setEnabled(false);
            pointsContainer.addView(point,layoutParams);

            ProgressImageView tmpImage = ProgressImageView_.create(ToysApplication.instance);
            tmpImage.setOnClickListener(this);
            // setUrl only stores the address; nothing is downloaded until loadImage is called on
            // the page.
            tmpImage.setUrl(((BannerInfo)bannerList.get(k)).mImg);
            tmpImage.setTag(bannerList.get(k));
            images.add(tmpImage);
        }

        // with two or three banners the pages are added twice so the pager can wrap around
        if (pageCount == 2 || pageCount == 3) {
            for (k = 0; k < pageCount; k++) {
                ProgressImageView tmpImage = ProgressImageView_.create(ToysApplication.instance);
                tmpImage.setOnClickListener(this);
                tmpImage.setUrl(((BannerInfo)bannerList.get(k)).mImg);
                tmpImage.setTag(bannerList.get(k));
                images.add(tmpImage);
            }
        }


        if (adapter == null) {
            adapter = new BannerPagerAdapter(this);
        }
        viewPager.setAdapter(adapter);
        pointsContainer.getChildAt(0).setEnabled(true);
        // start in the middle of the range on the first page, so the banner can scroll either way
        int startPageItem = images.size()*(Integer.MAX_VALUE/2 / images.size());
        viewPager.setCurrentItem(startPageItem);
        // With a single page the pager goes back to position 0, setViewTouchMode(true) is applied
        // and the dots are hidden. autoScroll stays false in this case.
        if (images.size() > 1) {
            this.autoScroll = true;
        } else {
            viewPager.setCurrentItem(0);
            viewPager.setViewTouchMode(true);
            pointsContainer.setVisibility(GONE);
        }

        // The listener hears onStart and is then cleared, so a later onFinish does not also call
        // onPause on it.
        if(resultCallback != null){
            resultCallback.onStart();
            resultCallback = null;
        }
    }

    @Override
    public void onFailure(Throwable e, int fetchFlag) {
        if(resultCallback != null){
            resultCallback.onStop();
        }
    }

    @Override
    public void onReady() {
        if(scrollState == 0 && autoScroll){
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
        }
    }

    void initImages(){
        images = new ArrayList<ProgressImageView>();
    }

    @Override
    public void onFinish(int fetchFlag) {
        if(resultCallback != null){
            resultCallback.onPause();
            resultCallback = null;
        }
    }

    /**
     * Returns early once dots exist, so only the first call, or a call after a load that added no
     * dots, sends a request. autoScroll is turned off until a new response arrives.
     */
    public void loadBanner() {
        final int leftCount = pointsContainer.getChildCount();
        if(leftCount > 0){
            return;
        }

        autoScroll = false;
        RemoteApi.banner(this, new CarTypeFragment(), 0);
    }

    @Override
    public void onClick(View v) {
        // Every clicked view must carry the BannerInfo that onLoaded set as its tag.
        BannerInfo bannerItem = (BannerInfo)(v.getTag());
        // TextUtils.isEmpty is true for both null and an empty string. In that case the tag feed
        // opens for mTagId and mName; otherwise the web topic opens with mUrl and the same Topic.
        if(TextUtils.isEmpty(bannerItem.mUrl)){
            Intent intent = new Intent(getContext(), FeedTagActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Topic tag = new Topic(bannerItem.mTagId,bannerItem.mName);
            intent.putExtra("topic_detail", tag);
            getContext().startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(),TopicWebActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", bannerItem.mUrl);
            intent.putExtra("topic_detail", new Topic(bannerItem.mTagId,bannerItem.mName));
            getContext().startActivity(intent);
        }
    }

    public void setResultCallback(PlaybackListener resultCallback){
        this.resultCallback = resultCallback;
    }
}
