/*
 * An empty final class; it declares no constants or methods.
 */
package com.tordelor.bigtoy.emojikeyboard;

public final class EmojiConstants {

}
