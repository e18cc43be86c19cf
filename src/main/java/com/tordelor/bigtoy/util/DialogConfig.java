package com.tordelor.bigtoy.util;

/**
 * Texts of a DialogHelper / ConfirmDialog dialog; null button texts keep the layout's defaults.
 */
public class DialogConfig {
	public String title;
	public String leftText;
	public String rightText;
	public String content;

	public DialogConfig(String title, String leftText, String rightText, String content) {
		this.title = title;
		this.leftText = leftText;
		this.rightText = rightText;
		this.content = content;
	}
}
