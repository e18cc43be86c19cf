/*
 * Holds one chat row's views and bound message; click listeners read message at tap time and swap
 * imageView for progressBar on resend.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.model.ChatMessage;

public class MessageItemHolder {

    public ChatMessage message;

    public int position;
    public String url;

    TextView titleText;
    TextView descText;
    GridView gridView;
    ImageView thumbImage;
    public ProgressBar progressBar;
    public ImageView imageView;
    public ImageView sendImage;
}
