/*
 * Caches one ChatMessage2 row's views, including its resend button, progress bar and image,
 * alongside the bound message.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.model.ChatMessage2;

class MessageViewHolder {
    ChatMessage2 message;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageButton resendButton;
    ProgressBar progressBar;
    ImageView image;
}
