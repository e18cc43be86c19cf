/*
 * Records one searchEmojis hit: the char index in the scanned string and the emoji found there.
 */
package com.tordelor.bigtoy.emojikeyboard.codes;

public class EmojiMatch {
	public int position;
	public Emoji emoji;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setEmoji(Emoji emoji) {
		this.emoji = emoji;
	}

	public Emoji getEmoji() {
		return emoji;
	}

}
