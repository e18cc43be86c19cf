package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tordelor.bigtoy.activity.base.ImageActivity_;

class ImageMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final MessageItemHolder holder;

    ImageMessageClickListener(ChatMessageAdapter adapter, MessageItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImageActivity_.class);
        // Prefers the local path sURL, prefixed with "file://". Falls back to the remote rURL when
        // sURL is null or empty.
        intent.putExtra("path", TextUtils.isEmpty(holder.message.mIMImageInfo.sURL) ? holder.message.mIMImageInfo.rURL : "file://" + holder.message.mIMImageInfo.sURL);
        adapter.context.startActivity(intent);
    }
}
