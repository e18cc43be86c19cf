/*
 * Holds references to the parts of a larger feed row: a header and tag container, main media with
 * a video view and spinners, three further divider/title/text/description sections, footer action
 * images, a banner, and left, right, center, top and bottom image and text slots. All fields are
 * package-private and are filled by the code that inflates the row.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;

import java.util.ArrayList;

class ItemViewHolder {
	ViewGroup headerLayout;
	EmojiTextView titleText;
	TextView descText;
	LinearLayout tagContainer;
	ImageView avatarImage;
	ViewGroup contentLayout;

	ImageView logoImage;
	
	ImageView mainImage;
	ProgressBar mainLoading;
	ImageView mainPlayIcon;
	EmojiTextView mainTitle;
	ViewGroup mainLayout;
	VideoView mainVideo;
	ProgressBar videoLoading;
	
	View secondDivider;
	EmojiTextView secondTitle;
	TextView secondText;
	EmojiTextView secondDesc;
	
	View thirdDivider;
	EmojiTextView thirdTitle;
	TextView thirdText;
	EmojiTextView thirdDesc;

	View fourthDivider;
	EmojiTextView fourthTitle;
	TextView fourthText;
	EmojiTextView fourthDesc;

	ViewGroup footerLayout;
	
	TextView tagTitle;
	ImageView playImage;
	ImageView videoCoverImage;
	ImageView shareImage;
	ImageView joinImage;
	
	int itemType;
	
	ViewGroup bannerLayout;
	ImageView bannerImage;
	ViewGroup rowLayout;
	ViewGroup leftLayout, rightLayout;
	ImageView leftImage, rightImage;
	ImageView centerImage;
	ViewGroup topLayout, bottomLayout;
	TextView topText, middleText, bottomText;
	EmojiTextView captionText;
	
	/**
	 * Created per holder instance, so recycled holders do not share one list.
	 */
	ArrayList<ImageView> imageViews = new ArrayList<>();
}
