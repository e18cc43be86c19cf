/*
 * Holds the views of one chat row plus the message and position bound to it. The image listeners
 * read holder.message at click time, so they see whatever message the row is bound to at that
 * moment.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.tordelor.bigtoy.model.ChatMessage;

public class ChatMessageViewHolder {
	
      EmojiTextView textContent;
      ImageView imageView;
      TextView timeText;
      TextView readStatus;
      GridView gridView;
      public String tag;
      public ImageView errorIcon;
      public ImageView statusIcon;
	  public ProgressBar sendProgress;
	  public int position;
	  public ChatMessage message;
	  
}
