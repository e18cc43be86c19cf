/*
 * Lists, in keyboard order, the emojis that EmojiRepository.getEmojiPages shows for page type 2
 * and that searchEmojis adds to its code-point map. The 220 entries cover 0x1F400–0x1F43E,
 * 0x1F4A0–0x1F4AA, 0x1F30F–0x1F320, 0x1F330–0x1F335, 0x1F337–0x1F37C, 0x1F380–0x1F393 and
 * 0x1F3A0–0x1F3BF. Every one is above 0xFFFF and so is stored as a two-char surrogate pair.
 * Entries whose drawable loadResId cannot find are dropped from both pages and search, and later
 * entries move up to fill their cells.
 */
package com.tordelor.bigtoy.emojikeyboard.codes;

/**
 * Holds only the static array and no methods. The array is filled when the class is first
 * initialised, which happens the first time getEmojiPages reaches case 2 or searchEmojis builds
 * its map. The same Emoji objects serve every page and search, and a resId that loadResId writes
 * onto one stays there, so later calls do not look it up again. final fixes only the array
 * reference; its elements can still be reassigned.
 */
public class NatureEmojis {

	/**
	 * With all 220 drawables present, the repository builds 11 pages of 20 emojis, each followed
	 * by a delete cell. After the last entry the eleventh page holds exactly 20, so no blanks are
	 * added before its delete cell. If 3 were missing, 217 remain, giving 10 full pages and an
	 * eleventh of 17 emojis padded with 3 blanks before the delete cell. These code points overlap
	 * none in EmoticonEmojis or ArtificialEmojis; 0x1F4AA ends just below ArtificialEmojis' first
	 * entry, 0x1F4AB. Drawable names always use lowercase hex, such as emoji_1f40a.
	 */
	public final static Emoji[] emojis = {
			Emoji.fromCodePoint(0x1F400),Emoji.fromCodePoint(0x1F401),Emoji.fromCodePoint(0x1F402),
			Emoji.fromCodePoint(0x1F403),Emoji.fromCodePoint(0x1F404),Emoji.fromCodePoint(0x1F405),
			Emoji.fromCodePoint(0x1F406),Emoji.fromCodePoint(0x1F407),Emoji.fromCodePoint(0x1F408),
			Emoji.fromCodePoint(0x1F409),Emoji.fromCodePoint(0x1F40a),Emoji.fromCodePoint(0x1F40b),
			Emoji.fromCodePoint(0x1F40c),Emoji.fromCodePoint(0x1F40d),Emoji.fromCodePoint(0x1F40e),
			Emoji.fromCodePoint(0x1F40f),Emoji.fromCodePoint(0x1F410),Emoji.fromCodePoint(0x1F411),
			Emoji.fromCodePoint(0x1F412),Emoji.fromCodePoint(0x1F413),Emoji.fromCodePoint(0x1F414),
			Emoji.fromCodePoint(0x1F415),Emoji.fromCodePoint(0x1F416),Emoji.fromCodePoint(0x1F417),
			Emoji.fromCodePoint(0x1F418),Emoji.fromCodePoint(0x1F419),Emoji.fromCodePoint(0x1F41a),
			Emoji.fromCodePoint(0x1F41b),Emoji.fromCodePoint(0x1F41c),Emoji.fromCodePoint(0x1F41d),
			Emoji.fromCodePoint(0x1F41e),Emoji.fromCodePoint(0x1F41f),Emoji.fromCodePoint(0x1F420),
			Emoji.fromCodePoint(0x1F421),Emoji.fromCodePoint(0x1F422),Emoji.fromCodePoint(0x1F423),
			Emoji.fromCodePoint(0x1F424),Emoji.fromCodePoint(0x1F425),Emoji.fromCodePoint(0x1F426),
			Emoji.fromCodePoint(0x1F427),Emoji.fromCodePoint(0x1F428),Emoji.fromCodePoint(0x1F429),
			Emoji.fromCodePoint(0x1F42a),Emoji.fromCodePoint(0x1F42b),Emoji.fromCodePoint(0x1F42c),
			Emoji.fromCodePoint(0x1F42d),Emoji.fromCodePoint(0x1F42e),Emoji.fromCodePoint(0x1F42f),
			Emoji.fromCodePoint(0x1F430),Emoji.fromCodePoint(0x1F431),Emoji.fromCodePoint(0x1F432),
			Emoji.fromCodePoint(0x1F433),Emoji.fromCodePoint(0x1F434),Emoji.fromCodePoint(0x1F435),
			Emoji.fromCodePoint(0x1F436),Emoji.fromCodePoint(0x1F437),Emoji.fromCodePoint(0x1F438),
			Emoji.fromCodePoint(0x1F439),Emoji.fromCodePoint(0x1F43a),Emoji.fromCodePoint(0x1F43b),
			Emoji.fromCodePoint(0x1F43c),Emoji.fromCodePoint(0x1F43d),Emoji.fromCodePoint(0x1F43e),
			Emoji.fromCodePoint(0x1F4a0),Emoji.fromCodePoint(0x1F4A1),Emoji.fromCodePoint(0x1F4A2),
			Emoji.fromCodePoint(0x1F4A3),Emoji.fromCodePoint(0x1F4A4),Emoji.fromCodePoint(0x1F4A5),
			Emoji.fromCodePoint(0x1F4A6),Emoji.fromCodePoint(0x1F4A7),Emoji.fromCodePoint(0x1F4A8),
			Emoji.fromCodePoint(0x1F4A9),Emoji.fromCodePoint(0x1F4AA),
			Emoji.fromCodePoint(0x1F30F),Emoji.fromCodePoint(0x1F310),Emoji.fromCodePoint(0x1F311),
			Emoji.fromCodePoint(0x1F312),Emoji.fromCodePoint(0x1F313),Emoji.fromCodePoint(0x1F314),
			Emoji.fromCodePoint(0x1F315),Emoji.fromCodePoint(0x1F316),Emoji.fromCodePoint(0x1F317),
			Emoji.fromCodePoint(0x1F318),Emoji.fromCodePoint(0x1F319),Emoji.fromCodePoint(0x1F31A),
			Emoji.fromCodePoint(0x1F31B),Emoji.fromCodePoint(0x1F31C),Emoji.fromCodePoint(0x1F31D),
			Emoji.fromCodePoint(0x1F31E),Emoji.fromCodePoint(0x1F31F),Emoji.fromCodePoint(0x1F320),
			Emoji.fromCodePoint(0x1F330),Emoji.fromCodePoint(0x1F331),Emoji.fromCodePoint(0x1F332),
			Emoji.fromCodePoint(0x1F333),Emoji.fromCodePoint(0x1F334),Emoji.fromCodePoint(0x1F335),
			Emoji.fromCodePoint(0x1F337),Emoji.fromCodePoint(0x1F338),Emoji.fromCodePoint(0x1F339),
			Emoji.fromCodePoint(0x1F33A),Emoji.fromCodePoint(0x1F33B),Emoji.fromCodePoint(0x1F33C),
			Emoji.fromCodePoint(0x1F33D),Emoji.fromCodePoint(0x1F33E),Emoji.fromCodePoint(0x1F33F),
			Emoji.fromCodePoint(0x1F340),Emoji.fromCodePoint(0x1F341),Emoji.fromCodePoint(0x1F342),
			Emoji.fromCodePoint(0x1F343),Emoji.fromCodePoint(0x1F344),Emoji.fromCodePoint(0x1F345),
			Emoji.fromCodePoint(0x1F346),Emoji.fromCodePoint(0x1F347),Emoji.fromCodePoint(0x1F348),
			Emoji.fromCodePoint(0x1F349),Emoji.fromCodePoint(0x1F34A),Emoji.fromCodePoint(0x1F34B),
			Emoji.fromCodePoint(0x1F34C),Emoji.fromCodePoint(0x1F34D),Emoji.fromCodePoint(0x1F34E),
			Emoji.fromCodePoint(0x1F34F),Emoji.fromCodePoint(0x1F350),Emoji.fromCodePoint(0x1F351),//桃子
			Emoji.fromCodePoint(0x1F352),Emoji.fromCodePoint(0x1F353),Emoji.fromCodePoint(0x1F354),
			Emoji.fromCodePoint(0x1F355),Emoji.fromCodePoint(0x1F356),Emoji.fromCodePoint(0x1F357),
			Emoji.fromCodePoint(0x1F358),Emoji.fromCodePoint(0x1F359),Emoji.fromCodePoint(0x1F35a),
			Emoji.fromCodePoint(0x1F35B),Emoji.fromCodePoint(0x1F35C),Emoji.fromCodePoint(0x1F35D),
			Emoji.fromCodePoint(0x1F35E),Emoji.fromCodePoint(0x1F35F),Emoji.fromCodePoint(0x1F360),
			Emoji.fromCodePoint(0x1F361),Emoji.fromCodePoint(0x1F362),Emoji.fromCodePoint(0x1F363),
			Emoji.fromCodePoint(0x1F364),Emoji.fromCodePoint(0x1F365),Emoji.fromCodePoint(0x1F366),
			Emoji.fromCodePoint(0x1F367),Emoji.fromCodePoint(0x1F368),Emoji.fromCodePoint(0x1F369),
			Emoji.fromCodePoint(0x1F36a),Emoji.fromCodePoint(0x1F36b),Emoji.fromCodePoint(0x1F36c),
			Emoji.fromCodePoint(0x1F36d),Emoji.fromCodePoint(0x1F36e),Emoji.fromCodePoint(0x1F36f),
			Emoji.fromCodePoint(0x1F370),Emoji.fromCodePoint(0x1F371),Emoji.fromCodePoint(0x1F372),
			Emoji.fromCodePoint(0x1F373),Emoji.fromCodePoint(0x1F374),Emoji.fromCodePoint(0x1F375),
			Emoji.fromCodePoint(0x1F376),Emoji.fromCodePoint(0x1F377),Emoji.fromCodePoint(0x1F378),
			Emoji.fromCodePoint(0x1F379),Emoji.fromCodePoint(0x1F37a),Emoji.fromCodePoint(0x1F37B),
			Emoji.fromCodePoint(0x1F37C),Emoji.fromCodePoint(0x1F380),Emoji.fromCodePoint(0x1F381),
			Emoji.fromCodePoint(0x1F382),Emoji.fromCodePoint(0x1F383),Emoji.fromCodePoint(0x1F384),
			Emoji.fromCodePoint(0x1F385),Emoji.fromCodePoint(0x1F386),Emoji.fromCodePoint(0x1F387),
			Emoji.fromCodePoint(0x1F388),Emoji.fromCodePoint(0x1F389),Emoji.fromCodePoint(0x1F38a),
			Emoji.fromCodePoint(0x1F38b),Emoji.fromCodePoint(0x1F38c),Emoji.fromCodePoint(0x1F38d),
			Emoji.fromCodePoint(0x1F38e),Emoji.fromCodePoint(0x1F38F),Emoji.fromCodePoint(0x1F390),
			Emoji.fromCodePoint(0x1F391),Emoji.fromCodePoint(0x1F392),Emoji.fromCodePoint(0x1F393),
			Emoji.fromCodePoint(0x1F3a0),Emoji.fromCodePoint(0x1F3a1),Emoji.fromCodePoint(0x1F3A2),
			Emoji.fromCodePoint(0x1F3A3),Emoji.fromCodePoint(0x1F3a4),Emoji.fromCodePoint(0x1F3a5),
			Emoji.fromCodePoint(0x1F3a6),Emoji.fromCodePoint(0x1F3a7),Emoji.fromCodePoint(0x1F3a8),
			Emoji.fromCodePoint(0x1F3a9),Emoji.fromCodePoint(0x1F3aa),Emoji.fromCodePoint(0x1F3AB),
			Emoji.fromCodePoint(0x1F3AC),Emoji.fromCodePoint(0x1F3AD),Emoji.fromCodePoint(0x1F3AE),
			Emoji.fromCodePoint(0x1F3AF),Emoji.fromCodePoint(0x1F3B0),Emoji.fromCodePoint(0x1F3B1),
			Emoji.fromCodePoint(0x1F3B2),Emoji.fromCodePoint(0x1F3B3),Emoji.fromCodePoint(0x1F3B4),
			Emoji.fromCodePoint(0x1F3B5),Emoji.fromCodePoint(0x1F3B6),Emoji.fromCodePoint(0x1F3B7),
			Emoji.fromCodePoint(0x1F3B8),Emoji.fromCodePoint(0x1F3B9),Emoji.fromCodePoint(0x1F3BA),
			Emoji.fromCodePoint(0x1F3BB),Emoji.fromCodePoint(0x1F3BC),Emoji.fromCodePoint(0x1F3BD),
			Emoji.fromCodePoint(0x1F3BE),Emoji.fromCodePoint(0x1F3BF),
	};

}
