/*
 * Lists, in keyboard order, the emojis that EmojiRepository.getEmojiPages shows for page type 1
 * and that searchEmojis also loads into its code-point map. The 180 entries run 0x1F600–0x1F640,
 * 0x1F645–0x1F64F, 0x270C, 0x1F440, 0x1F442–0x1F49F, 0x1F3C1–0x1F3C4, 0x1F3C6–0x1F3C8 and 0x1F3CA.
 * If every entry has a drawable, the repository lays them out as 9 pages of 20 emojis, each
 * followed by a delete cell. Each missing drawable removes one cell and shifts every later emoji
 * forward, and the final page is padded with blanks to 20 before its delete cell.
 */
package com.tordelor.bigtoy.emojikeyboard.codes;

/**
 * Has no methods or instance state. The static array is built the first time the class is
 * initialised, for example when getEmojiPages reaches case 1 or when searchEmojis first fills its
 * map. From then on, the 180 Emoji objects are shared by every page and search. Because loadResId
 * writes the drawable id it finds into these objects, a resolved entry keeps its resId and is not
 * looked up again.
 */
public class EmoticonEmojis {

	
	/**
	 * Hex case in the literals does not matter: 0x1F62a and 0x1F62A are the same int, and
	 * getHexString always yields lowercase, so the drawable sought is emoji_1f62a. 0x270C is the
	 * only entry made with fromChar. It lies below 0x10000, so its text is a single char, its hex
	 * is 270c and its drawable name is emoji_270c; searchEmojis still matches it because
	 * codePointAt on that char returns 0x270C. None of these code points appear in NatureEmojis or
	 * ArtificialEmojis, so neither of those lists replaces these entries in the search map.
	 */
	public final static Emoji[] emojis = {
			Emoji.fromCodePoint(0x1F600),Emoji.fromCodePoint(0x1F601),Emoji.fromCodePoint(0x1F602),
			Emoji.fromCodePoint(0x1F603),Emoji.fromCodePoint(0x1F604),Emoji.fromCodePoint(0x1F605),
			Emoji.fromCodePoint(0x1F606),Emoji.fromCodePoint(0x1F607),Emoji.fromCodePoint(0x1F608),
			Emoji.fromCodePoint(0x1F609),Emoji.fromCodePoint(0x1F60A),Emoji.fromCodePoint(0x1F60B),
			Emoji.fromCodePoint(0x1F60C),Emoji.fromCodePoint(0x1F60D),Emoji.fromCodePoint(0x1F60E),
			Emoji.fromCodePoint(0x1F60F),Emoji.fromCodePoint(0x1F610),Emoji.fromCodePoint(0x1F611),
			Emoji.fromCodePoint(0x1F612),Emoji.fromCodePoint(0x1F613),Emoji.fromCodePoint(0x1F614),
			Emoji.fromCodePoint(0x1F615),Emoji.fromCodePoint(0x1F616),Emoji.fromCodePoint(0x1F617),
			Emoji.fromCodePoint(0x1F618),Emoji.fromCodePoint(0x1F619),Emoji.fromCodePoint(0x1F61A),
			Emoji.fromCodePoint(0x1F61B),Emoji.fromCodePoint(0x1F61C),Emoji.fromCodePoint(0x1F61D),
			Emoji.fromCodePoint(0x1F61E),Emoji.fromCodePoint(0x1F61F),Emoji.fromCodePoint(0x1F620),
			Emoji.fromCodePoint(0x1F621),Emoji.fromCodePoint(0x1F622),Emoji.fromCodePoint(0x1F623),
			Emoji.fromCodePoint(0x1F624),Emoji.fromCodePoint(0x1F625),Emoji.fromCodePoint(0x1F626),
			Emoji.fromCodePoint(0x1F627),Emoji.fromCodePoint(0x1F628),Emoji.fromCodePoint(0x1F629),
			Emoji.fromCodePoint(0x1F62a),Emoji.fromCodePoint(0x1F62b),Emoji.fromCodePoint(0x1F62c),
			Emoji.fromCodePoint(0x1F62d),Emoji.fromCodePoint(0x1F62e),Emoji.fromCodePoint(0x1F62f),
			Emoji.fromCodePoint(0x1F630),Emoji.fromCodePoint(0x1F631),Emoji.fromCodePoint(0x1F632),
			Emoji.fromCodePoint(0x1F633),Emoji.fromCodePoint(0x1F634),Emoji.fromCodePoint(0x1F635),
			Emoji.fromCodePoint(0x1F636),Emoji.fromCodePoint(0x1F637),Emoji.fromCodePoint(0x1F638),
			Emoji.fromCodePoint(0x1F639),Emoji.fromCodePoint(0x1F63a),Emoji.fromCodePoint(0x1F63b),
			Emoji.fromCodePoint(0x1F63c),Emoji.fromCodePoint(0x1F63d),Emoji.fromCodePoint(0x1F63e),
			Emoji.fromCodePoint(0x1F63f),Emoji.fromCodePoint(0x1F640),Emoji.fromCodePoint(0x1F645),
			Emoji.fromCodePoint(0x1F646),Emoji.fromCodePoint(0x1F647),Emoji.fromCodePoint(0x1F648),
			Emoji.fromCodePoint(0x1F649),Emoji.fromCodePoint(0x1F64A),Emoji.fromCodePoint(0x1F64B),
			Emoji.fromCodePoint(0x1F64C),Emoji.fromCodePoint(0x1F64D),Emoji.fromCodePoint(0x1F64E),
			Emoji.fromCodePoint(0x1F64F),Emoji.fromChar((char)0x270C),Emoji.fromCodePoint(0x1F440),
			Emoji.fromCodePoint(0x1F442),Emoji.fromCodePoint(0x1F443),Emoji.fromCodePoint(0x1F444),
			Emoji.fromCodePoint(0x1F445),Emoji.fromCodePoint(0x1F446),Emoji.fromCodePoint(0x1F447),
			//小手
			Emoji.fromCodePoint(0x1F448),  //←
			Emoji.fromCodePoint(0x1F449),  //→
			Emoji.fromCodePoint(0x1F44a),
			Emoji.fromCodePoint(0x1F44b),
			Emoji.fromCodePoint(0x1F44c),
			Emoji.fromCodePoint(0x1F44d),
			Emoji.fromCodePoint(0x1F44e),
			Emoji.fromCodePoint(0x1F44f),
			Emoji.fromCodePoint(0x1F450),
			Emoji.fromCodePoint(0x1F451),
			Emoji.fromCodePoint(0x1F452),
			Emoji.fromCodePoint(0x1F453),
			Emoji.fromCodePoint(0x1F454),
			Emoji.fromCodePoint(0x1F455),
			Emoji.fromCodePoint(0x1F456),
			Emoji.fromCodePoint(0x1F457),
			Emoji.fromCodePoint(0x1F458),
			Emoji.fromCodePoint(0x1F459),
			Emoji.fromCodePoint(0x1F45a),
			Emoji.fromCodePoint(0x1F45B),
			Emoji.fromCodePoint(0x1F45C),
			Emoji.fromCodePoint(0x1F45D),
			Emoji.fromCodePoint(0x1F45E),
			Emoji.fromCodePoint(0x1F45F),
			Emoji.fromCodePoint(0x1F460),
			Emoji.fromCodePoint(0x1F461),
			Emoji.fromCodePoint(0x1F462),
			Emoji.fromCodePoint(0x1F463),
			Emoji.fromCodePoint(0x1F464),
			Emoji.fromCodePoint(0x1F465),
			Emoji.fromCodePoint(0x1F466),
			Emoji.fromCodePoint(0x1F467),
			Emoji.fromCodePoint(0x1F468),
			Emoji.fromCodePoint(0x1F469),
			Emoji.fromCodePoint(0x1F46A),
			Emoji.fromCodePoint(0x1F46B),
			Emoji.fromCodePoint(0x1F46C),
			Emoji.fromCodePoint(0x1F46D),
			Emoji.fromCodePoint(0x1F46E),
			Emoji.fromCodePoint(0x1F46F),
			Emoji.fromCodePoint(0x1F470),
			Emoji.fromCodePoint(0x1F471),
			Emoji.fromCodePoint(0x1F472),
			Emoji.fromCodePoint(0x1F473),
			Emoji.fromCodePoint(0x1F474),
			Emoji.fromCodePoint(0x1F475),
			Emoji.fromCodePoint(0x1F476),
			Emoji.fromCodePoint(0x1F477),
			Emoji.fromCodePoint(0x1F478),
			Emoji.fromCodePoint(0x1F479),
			Emoji.fromCodePoint(0x1F47a),
			Emoji.fromCodePoint(0x1F47b),
			Emoji.fromCodePoint(0x1F47c),
			Emoji.fromCodePoint(0x1F47d),
			Emoji.fromCodePoint(0x1F47e),
			Emoji.fromCodePoint(0x1F47f),
			Emoji.fromCodePoint(0x1F480),
			Emoji.fromCodePoint(0x1F481),
			Emoji.fromCodePoint(0x1F482),               // 警卫
			Emoji.fromCodePoint(0x1F483),
			Emoji.fromCodePoint(0x1F484),
			Emoji.fromCodePoint(0x1F485),
			Emoji.fromCodePoint(0x1F486),
			Emoji.fromCodePoint(0x1F487),
			Emoji.fromCodePoint(0x1F488),
			Emoji.fromCodePoint(0x1F489),               // 打针!!
			Emoji.fromCodePoint(0x1F48a),               // 药丸
			Emoji.fromCodePoint(0x1F48b),
			Emoji.fromCodePoint(0x1F48c),               // 邮件
			Emoji.fromCodePoint(0x1F48d),               // 钻戒
			Emoji.fromCodePoint(0x1F48e),               // 钻石
			Emoji.fromCodePoint(0x1F48f),               // 恋人，接吻
			Emoji.fromCodePoint(0x1F490),               // 花束
			Emoji.fromCodePoint(0x1F491),               // 情夫妇
			Emoji.fromCodePoint(0x1F492),
			Emoji.fromCodePoint(0x1F493),               // 心心
			Emoji.fromCodePoint(0x1F494),               // 心碎
			Emoji.fromCodePoint(0x1F495),               // 爱爱
			Emoji.fromCodePoint(0x1F496),               // 闪心
			Emoji.fromCodePoint(0x1F497),               // 粉心
			Emoji.fromCodePoint(0x1F498),               // 箭心
			Emoji.fromCodePoint(0x1F499),               // 蓝心
			Emoji.fromCodePoint(0x1F49a),               // 绿心
			Emoji.fromCodePoint(0x1F49b),               // 黄心
			Emoji.fromCodePoint(0x1F49c),               // 紫心
			Emoji.fromCodePoint(0x1F49d),               // 彩心
			Emoji.fromCodePoint(0x1F49e),               // 旋转心
			Emoji.fromCodePoint(0x1F49f),
			Emoji.fromCodePoint(0x1F3c1)  ,// 起跑旗
			Emoji.fromCodePoint(0x1F3c2)   ,// 滑雪
			Emoji.fromCodePoint(0x1F3c3)    ,
			Emoji.fromCodePoint(0x1F3c4)     ,// 冲浪
			Emoji.fromCodePoint(0x1F3c6)      ,// 大奖
			Emoji.fromCodePoint(0x1F3c7)       ,
			Emoji.fromCodePoint(0x1F3c8)        ,
			Emoji.fromCodePoint(0x1F3ca)        ,// 游泳
	};
}
