/*
 * Grid adapter for one page of emoji. Each cell is a TextView whose text is the emoji's code
 * string, covered by an ImageSpan of its drawable scaled by screen density. Cells are recycled
 * through an EmojiViewHolder stored in the view's tag.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordelor.bigtoy.emojikeyboard.codes.Emoji;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Emoji> emojis;
	/**
	 * Captured at construction, so later changes to the list size are not reflected in getCount.
	 */
	private int count = 0;

	public EmojiAdapter(Context context, List<Emoji> emojis) {
		this.inflater = LayoutInflater.from(context);
		this.emojis = emojis;
		this.count = emojis.size();
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return emojis.get(position);
	}

	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable across different lists.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Emoji emoji = emojis.get(position);
		EmojiViewHolder holder;

		if (convertView == null) {
			holder = new EmojiViewHolder(this);
			convertView = this.inflater.inflate(EmojiLayouts.emoji_item, null);
			holder.textView = (TextView) convertView.findViewById(ViewIds.emoji_item);
			convertView.setTag(holder);
		} else {
			holder = (EmojiViewHolder)convertView.getTag();
		}
		
		if (holder.textView != null) {

			// A resId of 0 leaves the cell untouched, so a recycled view keeps whatever emoji it
			// showed before.
			if (emoji.getResId() != 0) {
				Drawable pressMask = holder.textView.getContext().getResources().getDrawable(emoji.getResId());
				if (pressMask == null) return convertView;
				holder.textView.setText(emoji.getText());
				float density = convertView.getResources().getDisplayMetrics().density;
				SpannableString cs = new SpannableString(emoji.getText());
				// The scale is density times 0.6. For example, a density of 2.0 gives 1.2, which
				// the bounds below multiply.
				double scale = density * 1.2 / 2;
				// Position 20 gets the same box as the delete key, whatever its emoji. With a
				// scale of 1.2, that box is (0, 21, 72, 64).
				if (emoji.getResId() == EmoticonIds.emoticon_delete || position == 20) { // 箭头填充满
					pressMask.setBounds(0, (int) (18 * scale), (int) (60 * scale), (int) (54 * scale));
				} else {
					// Other emoji are offset 2 right and 12 down, and their intrinsic size is
					// scaled. For example, a 48 by 48 drawable at a scale of 1.2 gives (2, 14, 60,
					// 72).
					pressMask.setBounds((int) (2 * scale), (int) (12 * scale), (int) ((pressMask.getIntrinsicWidth() + 2) * scale), (int) ((pressMask.getIntrinsicHeight() + 12) * scale));
				}
				// The span covers the whole code string, so the image replaces all of its
				// characters on screen.
				cs.setSpan(new ImageSpan(pressMask, ImageSpan.ALIGN_BOTTOM), 0, emoji.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.textView.setText(cs);
			}

		} else {
			convertView = null;
		}
			
		return convertView;
	}

}
