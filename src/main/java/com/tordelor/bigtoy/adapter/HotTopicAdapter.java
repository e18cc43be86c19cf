/*
 * Shows topics in two row styles: topics with a start time use the active layout, and those
 * without use the tag layout. getItemViewType picks the style, and getView inflates or reuses a
 * TopicViewHolder for it. It then binds a resized cover image with a loading indicator and a
 * "#"-prefixed name, and attaches a click listener that opens the topic.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.ImageLoadingProgress;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

public class HotTopicAdapter extends BaseListAdapter<Topic> {

    public HotTopicAdapter(Context context) {super(context);}

    /**
     * Returns 0 for a non-null mStartTime and 1 for null; both values must stay below
     * getViewTypeCount so the list recycles each layout only into rows of its own type.
     */
    @Override
    public int getItemViewType(int i) {
        return ((Topic)getItem(i)).mStartTime == null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Topic topic = (Topic)getItem(i);
        // Both layouts must contain the image, loading layout and progress bar ids, because the
        // progress bar is looked up inside the loading layout with no null check.
        if(getItemViewType(i) == 0) {
            TopicViewHolder viewHolder = null;
            if(view == null) {
                view = inflater.inflate(R.layout.view_item_hot_active, null);
                viewHolder = new TopicViewHolder();
                viewHolder.image = (ImageView)view.findViewById(R.id.topic_offset_img);
                viewHolder.loadingLayout = (ViewGroup)view.findViewById(R.id.image_loading_layout);
                viewHolder.progressBar = (ProgressBar)viewHolder.loadingLayout.findViewById(R.id.image_loading_progress);
                viewHolder.nameText = (TextView)view.findViewById(R.id.hot_active_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (TopicViewHolder) view.getTag();
            }
            // Requests the cover at the full screen width by 150 dp converted to pixels, and keeps
            // that URL as the image's tag.
            String imageUrl = MediaUtils.buildResizedUrl(topic.mCoverImageUrl, DeviceInfo.screenWidth, DensityUtil.dpToPx(150.0F), 1);
            viewHolder.image.setTag(imageUrl);
            // One ImageLoadingProgress instance is passed as both listener arguments, so it gets
            // both the loading and the progress callbacks for this image and its indicator.
            ImageLoadingProgress listener = new ImageLoadingProgress(viewHolder.image, viewHolder.loadingLayout, viewHolder.progressBar);
            imageLoader.displayImage(imageUrl, viewHolder.image, displayOptions, listener, listener);
            viewHolder.nameText.setText("#" + topic.mName);
        } else {
            TopicViewHolder viewHolder = null;
            if(view == null) {
                view = inflater.inflate(R.layout.view_item_hot_tag, null);
                viewHolder = new TopicViewHolder();
                viewHolder.image = (ImageView)view.findViewById(R.id.topic_offset_img);
                viewHolder.nameText = (TextView)view.findViewById(R.id.hot_tag_text);
                viewHolder.loadingLayout = (ViewGroup)view.findViewById(R.id.image_loading_layout);
                viewHolder.progressBar = (ProgressBar)viewHolder.loadingLayout.findViewById(R.id.image_loading_progress);
                view.setTag(viewHolder);
            } else {
                viewHolder = (TopicViewHolder) view.getTag();
            }
            viewHolder.nameText.setText("#" + topic.mName);
            String imageUrl = MediaUtils.buildResizedUrl(topic.mCoverImageUrl, DeviceInfo.screenWidth, DensityUtil.dpToPx(150.0F), 1);
            viewHolder.image.setTag(imageUrl);
            ImageLoadingProgress listener = new ImageLoadingProgress(viewHolder.image, viewHolder.loadingLayout, viewHolder.progressBar);
            imageLoader.displayImage(imageUrl, viewHolder.image, displayOptions, listener, listener);
        }
        // Set on every bind, not only at inflation, because a recycled row may now show a
        // different topic.
        view.setOnClickListener(new TopicClickListener2(this, topic));
        return view;
    }

}
