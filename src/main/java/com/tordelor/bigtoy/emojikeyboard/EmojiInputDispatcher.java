/*
 * Forwards each input string to one optional EmojiInputFilter and discards the filter's boolean
 * result.
 */
package com.tordelor.bigtoy.emojikeyboard;

public class EmojiInputDispatcher {
	private EmojiInputFilter listener;
	
	public void setListener(EmojiInputFilter listener){
		this.listener = listener;
	}
	
	public void notifyInput(String s){
		if(this.listener != null){
			this.listener.filter(s);
		}
	}
}
