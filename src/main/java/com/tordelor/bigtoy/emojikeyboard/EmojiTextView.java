/*
 * Read-only text view that turns every emoji code in its text into a centred EmojiImageSpan sized
 * to the text size. Each setText call that reaches setText(CharSequence, BufferType) goes through
 * this conversion. The constructors apply it again to the text the view already holds.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordelor.bigtoy.emojikeyboard.codes.Emoji;
import com.tordelor.bigtoy.emojikeyboard.codes.EmojiMatch;
import com.tordelor.bigtoy.emojikeyboard.codes.EmojiRepository;

import java.util.List;

public class EmojiTextView extends TextView {

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmojiTextView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		// Passes the current text back through the override, so text set from layout attributes
		// gets its images.
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null or empty text skips the emoji search.
		if(TextUtils.isEmpty(text)){
			super.setText(text, type);
		}else{
			float size = this.getTextSize();
			// Scans the whole text, unlike EmojiEditText, which scans only the changed range.
			List<EmojiMatch> emojis = EmojiRepository.searchEmojis(text.toString(), 0, text.toString().length(), getContext());
			
			SpannableStringBuilder builder = new SpannableStringBuilder(text);

			if(emojis != null){
				for(EmojiMatch e : emojis){
					Emoji em = e.getEmoji();
					Drawable d = getResources().getDrawable(em.getResId());
					// A square as tall as the text, offset 3 to the right, the same box
					// EmojiEditText uses.
					d.setBounds(3, 0, (int)size + 3, (int)size);
					ImageSpan imageSpan = new EmojiImageSpan(d);

					builder.setSpan(imageSpan, e.getPosition(), e.getPosition() + em.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			
			// The builder copies the incoming text, so any spans it already carried are kept
			// alongside the images.
			super.setText(builder, type);
		}
	}

}
