/*
 * Per-cell cache of the emoji TextView, kept in the cell's tag by EmojiAdapter.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.widget.TextView;

class EmojiViewHolder {
	public TextView textView;
	final EmojiAdapter adapter;
	
	EmojiViewHolder(EmojiAdapter adapter){
		this.adapter = adapter;
	}
}
