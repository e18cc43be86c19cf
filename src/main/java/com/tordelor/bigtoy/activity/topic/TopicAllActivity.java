/*
 * Shows the channel screen: a list of channels topped by a header holding a scrolling banner of
 * topics and three channel-type buttons. loadData starts two requests. TagInfoCallback fills the
 * search hint, and TopicListCallback builds the banner header and then calls loadTopics. The reply
 * to loadTopics comes back to this activity's own ResultCallback methods, which fill the list.
 * Channel pages, the search fragment and topic creation stack on top, while brandId and the
 * right-hand button track which page is showing.
 */
package com.tordelor.bigtoy.activity.topic;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.adapter.TopicListAdapter;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.PagerFragmentCallback;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.content.request.TopicListRequest;
import com.tordelor.bigtoy.model2.NewChannelResponse;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.fragment.common.AbsBasePagerFragment;
import com.tordelor.bigtoy.fragment.topic.BrandTopicFragment;
import com.tordelor.bigtoy.fragment.topic.search.SearchFragment_;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.view.HorizontalBanner;

import java.util.List;

/**
 * 车圈页面
 */
public class TopicAllActivity extends BaseFragmentActivity implements PagerFragmentCallback, ResultCallback {
    /**
     * These views are assigned by TopicAllActivity_.onViewChanged before loadData runs.
     */
    ListView listView;

    EmojiTextView searchHint;

    TextView titleText;

    TextView rightIcon;

    View progressView;

    TextView resultText;

    /**
     * Rebuilt on each onSuccess.
     */
    TopicListAdapter adapter;

    void loadData() {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setText("创建");
        // The searchConfig reply goes to TagInfoCallback, which stores tagInfo and sets the search
        // hint.
        RemoteApi.searchConfig(new TagInfoCallback(this), new CarTypeFragment(), 0);

        titleText.setText(R.string.title_topic);

        TopicListRequest request = new TopicListRequest();
        request.mScene = 3;
        request.mOffset = 0L;
        // Banner topics are fetched first. TopicListCallback builds the header from them and only
        // then requests the channel list, so the header is in the list before onSuccess sets the
        // adapter.
        RemoteApi.topic(new TopicListCallback(this), request, 0, 0);
    }

    /**
     * Set by TagInfoCallback and null until that reply arrives; while null, search opens with no
     * preset keyword.
     */
    Topic tagInfo;

    void openCreateTopic() {
        // Continues only when ensureLoggedIn returns false.
        if (!LoginView.ensureLoggedIn(this)) {
            Intent intent = new Intent(TopicAllActivity.this, CreateTopicActivity.class);
            // brand_id is sent only when a brand is set; otherwise CreateTopicActivity reads -1.
            if (brandId != null) {
                intent.putExtra("brand_id", brandId);
            }
            startActivity(intent);
        }
    }

    void showSearch() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first call adds the search fragment over R.id.topic_layout and seeds its keyword.
        // Later calls show the hidden instance again and restore its search.
        if (searchFragment == null) {

            searchFragment = new SearchFragment_();
            fragmentTransaction.add(R.id.topic_layout, searchFragment);
            if (tagInfo != null) {
                searchFragment.setKeyword(tagInfo.mName);
            }
        } else {
            fragmentTransaction.show(searchFragment);
            searchFragment.restoreSearch();
            if (tagInfo != null) {
              searchFragment.setSearchText(tagInfo.mName);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Created once by showSearch; after that it is only hidden and shown, never removed.
     */
    SearchFragment_ searchFragment;

    @Override
    public void onBackPressed() {
        // A visible search fragment takes Back: it is hidden rather than the back stack being
        // popped.
        if (searchFragment == null || searchFragment.isHidden()) {
            super.onBackPressed();
            // An empty back stack means the channel list is showing again. The title and create
            // button come back and the brand is cleared.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                titleText.setText("所有频道");
                rightIcon.setVisibility(View.VISIBLE);
                this.setBrandId(null);
            } else {
                // Any page still stacked hides the create button.
                rightIcon.setVisibility(View.GONE);
            }
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(searchFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchFragment != null && !searchFragment.isHidden()) {
            searchFragment.restoreSearch();
        }
    }

    void goBack() {
        onBackPressed();
    }

    /**
     * Because it takes an int, it overloads rather than replaces Activity.onStart(). It is the
     * channel request's start hook.
     */
    @Override
    public void onStart(int requestId) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPagerFragment(AbsBasePagerFragment frag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Pages are added over the content rather than replacing it, each with zoom animations and
        // a back-stack entry, so Back pops them in order.
        fragmentTransaction.setCustomAnimations(R.anim.zoom_in, R.anim.none, R.anim.none, R.anim.zoom_out);
        fragmentTransaction.add(android.R.id.content, frag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // Only a brand page keeps the create button visible.
        if (frag instanceof BrandTopicFragment) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * null means no brand. It is set from outside through setBrandId and cleared when Back returns
     * to the channel list.
     */
    private Long brandId;

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    @Override
    public void onSuccess(Object data, int requestId) {
        progressView.setVisibility(View.GONE);
        resultText.setVisibility(View.GONE);
        // A new adapter replaces any earlier one, so a repeated reply does not duplicate rows.
        adapter = new TopicListAdapter(this);
        adapter.syncEnabled = false;
        NewChannelResponse channelResp = (NewChannelResponse) data;
        List<Topic> tagInfoList = channelResp.mDetailList;
        adapter.addItems(tagInfoList);
        listView.setAdapter(adapter);
        // The adapter also serves as the item click listener.
        listView.setOnItemClickListener(adapter);
    }

    @Override
    public void onFailure(Throwable error, int requestId) {
        progressView.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(R.string.result_net_error);
    }

    @Override
    public void onFinish(int requestId) {
        progressView.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(R.string.result_empty);
    }

    final void loadTopics() {
        RemoteApi.newChannel(this, new CarTypeFragment(), 0);
    }

    void addBannerHeader(List<Topic> headerTopics) {

        int space = DensityUtil.dp2px(1);
        int width = DensityUtil.dp2px(120);

        // Example: if dp2px returns 360 for width and 3 for space on a 1080 px screen, 3 items fit
        // per page. pageStep is then 363 × 3 = 1089, the distance BannerTouchListener scrolls per
        // page. Integer division drops partial items, so 1000 px also gives 2.
        int countPerPage = DeviceInfo.screenWidth / width;
        int pageStep = (width + space) * countPerPage;

        LayoutInflater inflater = LayoutInflater.from(ToysApplication.instance);
        View header = inflater.inflate(R.layout.view_item_main_topic_all_title, null);

        HorizontalBanner banner = (HorizontalBanner) header.findViewById(R.id.scroll);

        final LinearLayout contentLayout = (LinearLayout) header.findViewById(R.id.scroll_layout);
        DisplayImageOptions options = ImageOptions.getDefaultOptions();

        if (headerTopics != null && headerTopics.size() > 0) {
            for (int index = 0; index < headerTopics.size(); index++) {

                Topic tagInfo = headerTopics.get(index);

                View item = inflater.inflate(R.layout.view_item_topic_scroll, null);

                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                // Every item but the last gets a 1 dp right gap, matching the space counted in
                // pageStep.
                if (index != headerTopics.size() - 1) {
                    itemParams.setMargins(0, 0, space, 0);
                }
                contentLayout.addView(item, itemParams);

                item.setOnClickListener(new TopicItemClickListener(this, tagInfo));

                ImageView imageView = (ImageView) item.findViewById(R.id.feed_main_img);

                EmojiTextView title = (EmojiTextView) item.findViewById(R.id.feed_main_img_title);

                ViewGroup progressLayout = (ViewGroup) item.findViewById(R.id.image_loading_layout);
                ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.image_loading_progress);

                // The title stays hidden until TopicCoverLoadListener sees the cover finish
                // loading, so items with no cover URL never show it.
                title.setVisibility(View.GONE);
                // The hot cover URL wins when present; otherwise the regular cover is used.
                String url = TextUtils.isEmpty(tagInfo.mHotCoverImageUrl) ? tagInfo.mCoverImageUrl : tagInfo.mHotCoverImageUrl;
                if (!TextUtils.isEmpty(url)) {
                    TopicCoverLoadListener listener = new TopicCoverLoadListener(this, imageView, progressLayout, progressBar, imageView, tagInfo, title);
                    // Tagging the view with its URL lets the load listener check that the view
                    // still belongs to this URL.
                    imageView.setTag(url);
                    ImageLoader.getInstance().displayImage(url, imageView, options, listener, listener);
                }

            }
            // Touch snapping is attached only when there are items. An empty or null list hides
            // the banner but still adds the header.
            banner.setOnTouchListener(new BannerTouchListener(this, banner, pageStep, contentLayout));
        } else {
            banner.setVisibility(View.GONE);
        }

        // All three type buttons share one listener that branches on the view id.
        header.findViewById(R.id.topic_type_car).setOnClickListener(typeClickListener);
        header.findViewById(R.id.topic_type_moto).setOnClickListener(typeClickListener);
        header.findViewById(R.id.topic_type_active).setOnClickListener(typeClickListener);

        listView.addHeaderView(header);
    }

    /**
     * Created with the instance, so it is ready before addBannerHeader runs.
     */
    View.OnClickListener typeClickListener = new TopicTypeClickListener(this);

}
