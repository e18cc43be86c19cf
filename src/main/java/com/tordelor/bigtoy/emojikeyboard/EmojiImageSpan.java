/*
 * Image span that centres its drawable vertically in the line. It also rewrites the line's font
 * metrics so the drawable's height is spread around the middle of the text.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {

	public EmojiImageSpan(Drawable d) {
		super(d);
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable();
		canvas.save();
		// Centres the drawable in the line box. For example, top 0, bottom 60 and a drawable
		// bottom of 40 give 10.
		int transY = (bottom-top-d.getBounds().bottom)/2+top;
		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// For example, a font height of 40 and a drawable height of 48 give below 14 and above
			// 34. Together they total 48, the drawable's height.
			int below = drHeight / 2 - fontHeight / 4;
			int above = fontHeight / 4 + drHeight / 2;

			fm.ascent = -above;
			fm.top = fm.ascent;
			fm.bottom = below;
			fm.descent = fm.bottom;
		}
		// The width is the right bound including any left offset. Bounds of (3, 0, 45, 42) give
		// 45, which leaves a 3-pixel gap.
		return rect.right;
	}

}
