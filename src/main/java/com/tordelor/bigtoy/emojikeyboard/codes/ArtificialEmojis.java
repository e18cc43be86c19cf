/*
 * Supplies the ordered emoji list that EmojiRepository.getEmojiPages lays out for page type 3 and
 * that searchEmojis adds to its code-point map. The 160 entries are built once, when the class is
 * first initialised. They cover 0x1F4AB–0x1F4C0, 0x1F4C3–0x1F4F7, 0x1F4F9–0x1F4FC,
 * 0x1F500–0x1F518, 0x1F51E–0x1F53D and 0x1F550–0x1F567. Every one is above 0xFFFF, so its text is
 * a two-char surrogate pair.
 */
package com.tordelor.bigtoy.emojikeyboard.codes;

/**
 * Holds no state besides the static array and has no methods. The repository reads the array
 * directly and writes resIds back into its elements, so these Emoji objects are shared by every
 * page and search that uses them. No code point here appears in EmoticonEmojis or NatureEmojis, so
 * neither of those lists replaces these entries in the search map.
 */
public class ArtificialEmojis {

	/**
	 * final fixes only the array reference; the elements can still be replaced, and each Emoji
	 * gains a resId when loadResId finds the drawable emoji_ plus its lowercase hex, e.g. 0x1F4AB
	 * gives emoji_1f4ab. Array order is cell order. If all 160 resolve, getEmojiPages makes 8
	 * pages of 20 emojis plus a delete cell. If 5 have no drawable, 155 remain, giving 7 full
	 * pages and an eighth of 15 emojis padded with 5 blanks and a delete cell. An entry without a
	 * drawable is left out of both pages and search.
	 */
	public final static Emoji[] emojis = {
			Emoji.fromCodePoint(0x1F4AB),Emoji.fromCodePoint(0x1F4AC),Emoji.fromCodePoint(0x1F4AD),
			Emoji.fromCodePoint(0x1F4AE),Emoji.fromCodePoint(0x1F4AF),Emoji.fromCodePoint(0x1F4B0),
			Emoji.fromCodePoint(0x1F4B1),Emoji.fromCodePoint(0x1F4B2),Emoji.fromCodePoint(0x1F4B3),
			Emoji.fromCodePoint(0x1F4B4),Emoji.fromCodePoint(0x1F4B5),Emoji.fromCodePoint(0x1F4B6),
			Emoji.fromCodePoint(0x1F4B7),Emoji.fromCodePoint(0x1F4B8),Emoji.fromCodePoint(0x1F4B9),
			Emoji.fromCodePoint(0x1F4BA),Emoji.fromCodePoint(0x1F4BB),Emoji.fromCodePoint(0x1F4BC),
			Emoji.fromCodePoint(0x1F4BD),Emoji.fromCodePoint(0x1F4BE),Emoji.fromCodePoint(0x1F4BF),
			Emoji.fromCodePoint(0x1F4C0),Emoji.fromCodePoint(0x1F4C3),Emoji.fromCodePoint(0x1F4C4),
			Emoji.fromCodePoint(0x1F4C5),Emoji.fromCodePoint(0x1F4C6),Emoji.fromCodePoint(0x1F4C7),
			Emoji.fromCodePoint(0x1F4C8),Emoji.fromCodePoint(0x1F4C9),Emoji.fromCodePoint(0x1F4CA),
			Emoji.fromCodePoint(0x1F4CB),Emoji.fromCodePoint(0x1F4CC),Emoji.fromCodePoint(0x1F4CD),
			Emoji.fromCodePoint(0x1F4CE),Emoji.fromCodePoint(0x1F4CF),Emoji.fromCodePoint(0x1F4D0),
			Emoji.fromCodePoint(0x1F4D1),Emoji.fromCodePoint(0x1F4D2),Emoji.fromCodePoint(0x1F4D3),
			Emoji.fromCodePoint(0x1F4D4),Emoji.fromCodePoint(0x1F4D5),Emoji.fromCodePoint(0x1F4D6),
			Emoji.fromCodePoint(0x1F4D7),Emoji.fromCodePoint(0x1F4D8),Emoji.fromCodePoint(0x1F4D9),
			Emoji.fromCodePoint(0x1F4DA),Emoji.fromCodePoint(0x1F4DB),Emoji.fromCodePoint(0x1F4DC),
			Emoji.fromCodePoint(0x1F4DD),Emoji.fromCodePoint(0x1F4DE),Emoji.fromCodePoint(0x1F4DF),
			Emoji.fromCodePoint(0x1F4E0),Emoji.fromCodePoint(0x1F4E1),Emoji.fromCodePoint(0x1F4E2),
			Emoji.fromCodePoint(0x1F4E3),Emoji.fromCodePoint(0x1F4E4),Emoji.fromCodePoint(0x1F4E5),
			Emoji.fromCodePoint(0x1F4E6),Emoji.fromCodePoint(0x1F4E7),Emoji.fromCodePoint(0x1F4E8),
			Emoji.fromCodePoint(0x1F4E9),Emoji.fromCodePoint(0x1F4EA),Emoji.fromCodePoint(0x1F4EB),
			Emoji.fromCodePoint(0x1F4EC),Emoji.fromCodePoint(0x1F4ED),Emoji.fromCodePoint(0x1F4EE),
			Emoji.fromCodePoint(0x1F4EF),Emoji.fromCodePoint(0x1F4F0),Emoji.fromCodePoint(0x1F4F1),
			Emoji.fromCodePoint(0x1F4F2),Emoji.fromCodePoint(0x1F4F3),Emoji.fromCodePoint(0x1F4F4),
			Emoji.fromCodePoint(0x1F4F5),Emoji.fromCodePoint(0x1F4F6),Emoji.fromCodePoint(0x1F4F7),
			Emoji.fromCodePoint(0x1F4F9),Emoji.fromCodePoint(0x1F4FA),Emoji.fromCodePoint(0x1F4FB),
			Emoji.fromCodePoint(0x1F4FC),Emoji.fromCodePoint(0x1F500),Emoji.fromCodePoint(0x1F501),
			Emoji.fromCodePoint(0x1F502),Emoji.fromCodePoint(0x1F503),Emoji.fromCodePoint(0x1F504),
			Emoji.fromCodePoint(0x1F505),Emoji.fromCodePoint(0x1F506),Emoji.fromCodePoint(0x1F507),
			Emoji.fromCodePoint(0x1F508),Emoji.fromCodePoint(0x1F509),Emoji.fromCodePoint(0x1F50A),
			Emoji.fromCodePoint(0x1F50B),Emoji.fromCodePoint(0x1F50C),Emoji.fromCodePoint(0x1F50D),
			Emoji.fromCodePoint(0x1F50E),Emoji.fromCodePoint(0x1F50F),Emoji.fromCodePoint(0x1F510),
			Emoji.fromCodePoint(0x1F511),Emoji.fromCodePoint(0x1F512),Emoji.fromCodePoint(0x1F513),
			Emoji.fromCodePoint(0x1F514),Emoji.fromCodePoint(0x1F515),Emoji.fromCodePoint(0x1F516),
			Emoji.fromCodePoint(0x1F517),Emoji.fromCodePoint(0x1F518),Emoji.fromCodePoint(0x1F51E),
			Emoji.fromCodePoint(0x1F51F),Emoji.fromCodePoint(0x1F520),Emoji.fromCodePoint(0x1F521),
			Emoji.fromCodePoint(0x1F522),Emoji.fromCodePoint(0x1F523),Emoji.fromCodePoint(0x1F524),
			Emoji.fromCodePoint(0x1F525),Emoji.fromCodePoint(0x1F526),Emoji.fromCodePoint(0x1F527),
			Emoji.fromCodePoint(0x1F528),Emoji.fromCodePoint(0x1F529),Emoji.fromCodePoint(0x1F52A),
			Emoji.fromCodePoint(0x1F52B),Emoji.fromCodePoint(0x1F52C),Emoji.fromCodePoint(0x1F52D),
			Emoji.fromCodePoint(0x1F52E),Emoji.fromCodePoint(0x1F52F),Emoji.fromCodePoint(0x1F530),
			Emoji.fromCodePoint(0x1F531),Emoji.fromCodePoint(0x1F532),Emoji.fromCodePoint(0x1F533),
			Emoji.fromCodePoint(0x1F534),Emoji.fromCodePoint(0x1F535),Emoji.fromCodePoint(0x1F536),
			Emoji.fromCodePoint(0x1F537),Emoji.fromCodePoint(0x1F538),Emoji.fromCodePoint(0x1F539),
			Emoji.fromCodePoint(0x1F53A),Emoji.fromCodePoint(0x1F53B),Emoji.fromCodePoint(0x1F53C),
			Emoji.fromCodePoint(0x1F53D),Emoji.fromCodePoint(0x1F550),Emoji.fromCodePoint(0x1F551),
			Emoji.fromCodePoint(0x1F552),Emoji.fromCodePoint(0x1F553),Emoji.fromCodePoint(0x1F554),
			Emoji.fromCodePoint(0x1F555),Emoji.fromCodePoint(0x1F556),Emoji.fromCodePoint(0x1F557),
			Emoji.fromCodePoint(0x1F558),Emoji.fromCodePoint(0x1F559),Emoji.fromCodePoint(0x1F55A),
			Emoji.fromCodePoint(0x1F55B),Emoji.fromCodePoint(0x1F55C),Emoji.fromCodePoint(0x1F55D),
			Emoji.fromCodePoint(0x1F55E),Emoji.fromCodePoint(0x1F55F),Emoji.fromCodePoint(0x1F560),
			Emoji.fromCodePoint(0x1F561),Emoji.fromCodePoint(0x1F562),Emoji.fromCodePoint(0x1F563),
			Emoji.fromCodePoint(0x1F564),Emoji.fromCodePoint(0x1F565),Emoji.fromCodePoint(0x1F566),
			Emoji.fromCodePoint(0x1F567),
	};
}
