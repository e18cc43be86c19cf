/*
 * Routes taps on the publish grid. In edit mode any tap only exits edit mode. Otherwise the last
 * cell opens the photo wall to add media while under the limit, and any other cell opens a video
 * preview or the photo editor for that item.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.activity.publish.PhotoEditActivity_;
import com.tordelor.bigtoy.activity.publish.VideoPreviewActivity_;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.util.DensityUtil;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final PublishPreFragment fragment;

    PhotoItemClickListener(final PublishPreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!fragment.adapter.isEditMode()) {
            // The last position works as the add cell. With 31 or more cells it shows the limit
            // toast instead.
            if (fragment.adapter.getCount() < 31
                    && position == fragment.adapter.getCount() - 1) {

                Intent intent = new Intent(fragment.getActivity(),
                        PhotoWallActivity_.class);
                intent.putExtra("type", 0);
                // The remaining slots are 31 minus the count, so with 5 cells maxChoose is 26.
                intent.putExtra("maxChoose", 30 - fragment.adapter.getCount() + 1);
                intent.putExtra("tag", fragment.topic);
                fragment.startActivityForResult(intent, 0);
            } else if (position == fragment.adapter.getCount() - 1) {
                DensityUtil.showToast(fragment.getActivity(), "最多只能添加" + 30 + "个视频或图片");
            } else {
                MediaItem item = fragment.adapter.getItem(position);
                if ("video".equals(item.mType)) {
                    Intent intent = new Intent(fragment.getActivity(),
                            VideoPreviewActivity_.class);
                    intent.putExtra("info", item);
                    // The video preview is started without a result, so nothing comes back to the
                    // fragment from it.
                    fragment.startActivity(intent);
                } else {
                    Intent intent = new Intent(fragment.getActivity(),
                            PhotoEditActivity_.class);
                    intent.putExtra("info", item);
                    // The position goes with request code 0, the same code the photo wall request
                    // uses.
                    intent.putExtra("position", position);
                    fragment.startActivityForResult(intent, 0);
                }
            }
        } else {
            fragment.adapter.exitEditMode();
        }
    }
}
