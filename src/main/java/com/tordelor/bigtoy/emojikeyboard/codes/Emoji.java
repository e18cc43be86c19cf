/*
 * Models one emoji as its code point, lowercase hex string, display text and a drawable id, where
 * 0 means none has been set. The constructor is private, so callers use the two factories.
 * Equality and hashing use the text alone, so a blank made by fromChar((char) 0) and a delete cell
 * with a resId compare equal.
 */
package com.tordelor.bigtoy.emojikeyboard.codes;

import java.io.Serializable;

public class Emoji implements Serializable {

    private int codePoint;
    private String hexString;
    private String text;
    private int resId;

    private Emoji() {
    }

    public static Emoji fromChar(char ch) {
        Emoji emoji = new Emoji();
        emoji.codePoint = ch;
        emoji.text = Character.toString(ch);
        emoji.hexString = Integer.toHexString(ch);
        return emoji;
    }

    public static Emoji fromCodePoint(int codePoint) {
        Emoji emoji = new Emoji();
        emoji.codePoint = codePoint;
        emoji.hexString = Integer.toHexString(codePoint);
        emoji.text = codePointToString(codePoint);
        return emoji;
    }

    // 输入unicode,输出emoji文字
    public static final String codePointToString(int value) {
        // A code point above 0xFFFF needs two chars, e.g. 0x1F600 becomes a surrogate pair of
        // length 2; smaller values fit in one char.
        return (Character.charCount(value) == 1) ? String.valueOf((char) value) : new String(Character.toChars(value));
    }

    public int getCodePoint() {
        return codePoint;
    }

    public String getHexString() {
        return hexString;
    }

    public String getText() {
        return text;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Emoji && text.equals(((Emoji) obj).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
