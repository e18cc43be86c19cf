/*
 * Click handler that starts ImageActivity_ with a "path" extra built from the holder's message
 * image info. It uses the adapter's context both to build the intent and to launch it.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tordelor.bigtoy.activity.base.ImageActivity_;

class ImageThumbClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final MessageItemHolder holder;

    ImageThumbClickListener(ChatMessageAdapter adapter, MessageItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // holder.message is read on each click, so the path follows whatever message the holder is
        // bound to at that moment.
        Intent intent = new Intent(adapter.context, ImageActivity_.class);

        // Opens the local copy as "file://" plus sURL when sURL is set, otherwise the remote rURL.
        intent.putExtra("path", TextUtils.isEmpty(holder.message.mIMImageInfo.sURL) ? holder.message.mIMImageInfo.rURL : "file://" + holder.message.mIMImageInfo.sURL);
        adapter.context.startActivity(intent);
    }
}
