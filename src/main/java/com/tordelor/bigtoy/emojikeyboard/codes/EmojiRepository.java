/*
 * Turns the emoji lists into fixed-size keyboard pages and finds known emojis in text, keeping
 * both results in static maps that are filled lazily and never cleared. Both paths ask loadResId
 * for a drawable named after the emoji's hex, store the id on the shared Emoji, and skip emojis
 * that get none. getEmoji passes a null context, so it sees only drawables resolved by an earlier
 * call that had a context.
 */
package com.tordelor.bigtoy.emojikeyboard.codes;

import android.content.Context;

import com.tordelor.bigtoy.emojikeyboard.EmoticonIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiRepository {

	public static Map<Integer, List<List<Emoji>>> pagesCache = new HashMap<>();
	public static Map<Integer, Emoji> emojiCache = new HashMap<>();

	/**
	 * Its text is char 0, the same as a blank's, so only the resId tells a delete cell from a
	 * blank.
	 */
	private static Emoji createDeleteEmoji() {
		Emoji emoji = Emoji.fromChar((char) 0);
		emoji.setResId(EmoticonIds.emoticon_delete);
		return emoji;
	}

	/**
	 * Returns null when the page or column is out of range; column counts blanks and the delete
	 * cell.
	 */
	public static Emoji getEmoji(int pageType, int pageIndex, int column) {
		List<List<Emoji>> pages = getEmojiPages(pageType, null);
		if (pages != null && pages.size() > pageIndex) {
			List<Emoji> page = pages.get(pageIndex);
			if (page != null && page.size() > column) {
				return page.get(column);
			}
		}
		return null;
	}

	public static List<List<Emoji>> getEmojiPages(int pageType, Context context) {
		List<List<Emoji>> retEmojiPages = null;
		if (pagesCache.get(pageType) != null) {
			retEmojiPages = pagesCache.get(pageType);
		} else {
			Emoji[] emojis = null;
			switch (pageType) {
			case 1: // 表情
				emojis = EmoticonEmojis.emojis;
				break;
			case 2: // 自然
				emojis = NatureEmojis.emojis;
				break;
			case 3: // 人工
				emojis = ArtificialEmojis.emojis;
				break;
			case 4:
				emojis = EmojiCodes.codePoints;
				break;
			}

			if (emojis != null) { // 常规用法
				List<Emoji> pageEmojis = null;
				List<List<Emoji>> retEmojiPages1 = new ArrayList<List<Emoji>>();
				pageEmojis = new ArrayList<Emoji>();
				retEmojiPages1.add(pageEmojis);
				for (int i = 0; i < emojis.length; i++) {
					if (emojis[i].getResId() == 0) {
						loadResId(emojis[i], context);
					}
					if (emojis[i].getResId() != 0) {
						// After 20 emojis a page gets a delete cell and the next emoji opens a new
						// page, so every full page has 21 cells.
						if (pageEmojis.size() == 20) {
							pageEmojis.add(createDeleteEmoji());
						}
						if (pageEmojis.size() == 21) {
							pageEmojis = new ArrayList<Emoji>();
							retEmojiPages1.add(pageEmojis);
						}
						pageEmojis.add(emojis[i]);
					}
				}
				retEmojiPages = retEmojiPages1;

				// Pads the last page to 20 with blanks: with 5 emojis, i runs from 4 to 18 and
				// adds 15; an empty list gets 20 blanks and then a delete cell.
				if (pageEmojis.size() < 20) {
					for (int i = pageEmojis.size() - 1; i < 19; i++) {
						pageEmojis.add(Emoji.fromChar((char) 0));
					}
				}
				if (pageEmojis.size() == 20) {
					pageEmojis.add(createDeleteEmoji());
				}

				// Cached whatever context was passed; an unknown pageType leaves emojis null, and
				// the method returns null without caching.
				pagesCache.put(pageType, retEmojiPages);
			}
		}
		return retEmojiPages;
	}

	public static List<EmojiMatch> searchEmojis(String data, int start, int end, Context context) {
		List<EmojiMatch> retEmojis = null;
		if (data == null) {
			return null;
		}
		// Built once; if no drawable resolves, the map stays empty and is rebuilt on the next
		// call.
		if (emojiCache.size() == 0) {
			List<Emoji> totalAllEmojis = new ArrayList<>();
			totalAllEmojis.addAll(Arrays.asList(EmoticonEmojis.emojis));
			totalAllEmojis.addAll(Arrays.asList(NatureEmojis.emojis));
			totalAllEmojis.addAll(Arrays.asList(ArtificialEmojis.emojis));
			totalAllEmojis.addAll(Arrays.asList(EmojiCodes.codePoints));

			for (Emoji emoji : totalAllEmojis) {
				if (emoji.getResId() == 0) {
					loadResId(emoji, context);
				}
				if (emoji.getResId() != 0) {
					emojiCache.put(emoji.getCodePoint(), emoji);
				}
			}
		}
		retEmojis = new ArrayList<>();
		// end is inclusive and clipped to the string length. A surrogate pair matches at the index
		// of its high surrogate, e.g. "a" followed by U+1F600 gives position 1.
		for (int i = start; i <= end && i < data.length(); i++) {
			int codePoint = data.codePointAt(i);
			Emoji emoji = emojiCache.get(codePoint);
			if (emoji != null) {
				EmojiMatch emojiMatch = new EmojiMatch();
				emojiMatch.setPosition(i);
				emojiMatch.setEmoji(emoji);
				retEmojis.add(emojiMatch);
			}
		}

		return retEmojis;
	}

	private static void loadResId(Emoji emoji, Context context) {
		// 0x1F600 gives emoji_1f600; a null context or a missing drawable leaves resId at 0.
		String id = "emoji_" + emoji.getHexString();
		int resId = 0;
		if (context != null) {
			resId = context.getResources().getIdentifier(id, "drawable", context.getPackageName());
		}
		if (resId != 0) {
			emoji.setResId(resId);
		}
	}
}
