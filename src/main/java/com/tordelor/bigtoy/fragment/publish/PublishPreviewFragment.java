/*
 * Read-only preview of a FeedPublishInfo before publishing. initViews lists its edit items through
 * FeedAdapter2 and adds a footer with one "#tag" chip per tag. onPublish hands the same info to
 * PublishActivity.startPublish. publishInfo comes from the "data" argument read by
 * PublishPreviewFragment_, and initViews needs it non-null.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.adapter.FeedAdapter2;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.content.request.FeedPublishInfo;
import com.tordelor.bigtoy.util.DensityUtil;

public class PublishPreviewFragment extends Fragment {

    TextView titleText;
    ListView listView;
    FeedPublishInfo publishInfo;

    FeedAdapter2 adapter;

    void onPublish() {
        ((PublishActivity)getActivity()).startPublish(publishInfo);
    }

    void goBack() {
        getActivity().onBackPressed();
    }

    void initViews() {
        titleText.setText(R.string.my_new_share);
        adapter = new FeedAdapter2(getActivity());
        // Reads mFeedEditInfo directly, so publishInfo must have been supplied.
        adapter.addItems(publishInfo.mFeedEditInfo);
        // The footer is added before setAdapter, because on older platform versions ListView
        // rejects footers added after an adapter is set.
        listView.addFooterView(createTagsFooter());
        listView.setAdapter(adapter);
        // The adapter also receives the list's scroll events.
        listView.setOnScrollListener(adapter);
    }

    /**
     * An empty or null tag list gives a footer with no chips. Every chip shares one LayoutParams
     * with 3dp side margins, and each gets the fixed grey text and background.
     */
    private View createTagsFooter() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_tags, null);
        LinearLayout parent = (LinearLayout) v.findViewById(R.id.feed_main_tags_view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(DensityUtil.dip2px(3.0F), 0, DensityUtil.dip2px(3.0F), 0);

        if (publishInfo.mFeedTags != null && publishInfo.mFeedTags.size() > 0) {
            for (int i=0; i<publishInfo.mFeedTags.size(); i++) {
                EmojiTextView tagView = new EmojiTextView(getActivity());
                tagView.setGravity(Gravity.CENTER);
                tagView.setTextColor(Color.parseColor("#7F7F7F"));
                tagView.setPadding(DensityUtil.dip2px(15.0F), DensityUtil.dip2px(10.0F), DensityUtil.dip2px(15.0F), DensityUtil.dip2px(10.0F));
                tagView.setBackgroundColor(Color.parseColor("#EBEBEB"));
                tagView.setText("#" + publishInfo.mFeedTags.get(i));
                parent.addView(tagView, lp);
            }
        }

        return v;
    }

}
