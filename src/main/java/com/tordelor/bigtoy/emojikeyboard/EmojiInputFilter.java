/*
 * Single-method callback that receives an emoji string and returns a boolean.
 */
package com.tordelor.bigtoy.emojikeyboard;

public interface EmojiInputFilter {
	boolean filter(String emoji);
}
