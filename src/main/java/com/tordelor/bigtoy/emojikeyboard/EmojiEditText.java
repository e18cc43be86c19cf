/*
 * Edit field that replaces emoji code strings with inline images as the text changes. It also
 * toggles the send button and the emoji button found in the same window. Only the newly inserted
 * range is scanned on each change, and images are sized to the current text size. Selection
 * changes are forwarded to an optional listener.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.tordelor.bigtoy.emojikeyboard.codes.Emoji;
import com.tordelor.bigtoy.emojikeyboard.codes.EmojiMatch;
import com.tordelor.bigtoy.emojikeyboard.codes.EmojiRepository;

import java.util.List;

public class EmojiEditText extends EditText {
	private OnSelectionChangedListener selectionListener;
	boolean imageEnabled;
	/**
	 * Unlike the other two constructors, this one keeps the default highlight colour.
	 */
	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setHighlightColor(0xFFCCCCCC);
	}

	public EmojiEditText(Context context) {
		super(context);
		this.setHighlightColor(0xFFCCCCCC);
	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		if(selectionListener != null){
			selectionListener.onSelectionChanged(selStart, selEnd);
		}

	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int lengthAfter) {
		// Both buttons are looked up from the root view on every change, so they must share a
		// window with this field.
		View view = getRootView().findViewById(ViewIds.send_btn);
		View emojiButton = getRootView().findViewById(ViewIds.emoji_keyboard_img);
		// The emoji button must exist whenever the send button does, since only the send button is
		// null-checked.
		if(view != null){
			// Text that is only whitespace counts as empty. The send button is hidden, and the
			// emoji button is shown only after setImageEnable(true).
			if(TextUtils.isEmpty(text.toString().trim())){
				view.setVisibility(View.GONE);
				emojiButton.setVisibility(imageEnabled ? View.VISIBLE : View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
				emojiButton.setVisibility(View.GONE);
			}
		}

		float size = this.getTextSize();
		// Only the inserted range is searched. For example, typing 3 characters at index 10 scans
		// 10 to 13, and the match positions are indexes into the full text.
		List<EmojiMatch> emojis = EmojiRepository.searchEmojis(text.toString(), start, start + lengthAfter, getContext());
		Spannable spans = this.getText();

		if(emojis != null){
			for(EmojiMatch e : emojis){
				Emoji em = e.getEmoji();
				Drawable d = getResources().getDrawable(em.getResId());
				// A square as tall as the text size, shifted 3 right. For example, a text size of
				// 42 gives (3, 0, 45, 42).
				d.setBounds(3, 0, (int)size + 3, (int)size);
				ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

				// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
				spans.setSpan(imageSpan, e.getPosition(), e.getPosition() + em.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	public void setImageEnable(boolean isEnable){
		this.imageEnabled = isEnable;
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener listener){
		this.selectionListener = listener;
	}
}
