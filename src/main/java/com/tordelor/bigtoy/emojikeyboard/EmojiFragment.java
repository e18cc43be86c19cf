/*
 * Shows one emoji category as swipeable 7-column grids with dot indicators, and inserts the tapped
 * emoji into the EmojiEditText in the same window. onViewCreated builds the pager as a transparent
 * blank page, one grid per emoji page, and a second blank page. IndicatorPageChangeListener
 * bounces off the blank pages and calls selectIndicator. As a result, pager index i matches
 * indicator i and repository page i minus 1. The category is read from the arguments and becomes 1
 * when it is not positive.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordelor.bigtoy.emojikeyboard.codes.Emoji;
import com.tordelor.bigtoy.emojikeyboard.codes.EmojiRepository;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment implements AdapterView.OnItemClickListener {
	private int emojiType;
	List<ImageView> indicators;
	
	/**
	 * The type is stored both in the field and in the arguments. The arguments survive recreation
	 * and take precedence in onViewCreated.
	 */
	public static EmojiFragment newInstance(int emojiType){
		EmojiFragment fragment = new EmojiFragment();
		fragment.emojiType = emojiType;
		Bundle args = new Bundle();
		args.putInt("emojiType", emojiType);
		fragment.setArguments(args);
		return fragment;
	}
	
	public void selectIndicator(int page) {
		// Starts at 1 because indicator 0 belongs to the hidden leading blank page.
		for (int i = 1; i < indicators.size(); i++) {
			if (page == i) {
				indicators.get(i).setBackgroundResource(
						EmoticonIds.d2);
			} else {
				indicators.get(i).setBackgroundResource(
						EmoticonIds.d1);
			}

		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(EmojiLayouts.emoji_grid, container, false);
		return root; 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid's parent must be the ViewPager. The page index minus one is the repository
		// page, because page 0 is blank.
		int viewPagerIdx = ((ViewPager)parent.getParent()).getCurrentItem();
		Emoji emoji = EmojiRepository.getEmoji(emojiType, viewPagerIdx-1, position);
		if(emoji != null){
			// The field must exist in the same window, since the lookup result is not
			// null-checked.
			EmojiEditText text = (EmojiEditText) view.getRootView().findViewById(ViewIds.emoji_edit_text);
			if(emoji.getResId() == EmoticonIds.emoticon_delete){
				// The delete key sends a synthetic backspace, so deletion follows the field's
				// normal key handling.
				text.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			}else{
				int index = text.getSelectionStart();
				Editable editable = text.getEditableText();
				// No cursor (-1) or a cursor at the end appends. For example, with 5 characters
				// and the cursor at 5, the emoji is appended.
				if (index < 0 || index >= editable.length()) {
					editable.append(emoji.getText());
				} else {
					// Removes the selected text first so the emoji replaces it. With a plain
					// cursor, start equals end and nothing is removed.
					editable.delete(index, text.getSelectionEnd());
					editable.insert(index, emoji.getText());
				}
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewPager pager = (ViewPager)view.findViewById(ViewIds.emoji_pager);
		LinearLayout indicatorLayout = (LinearLayout) view.findViewById(ViewIds.pager_indicator);
	
		// Rebuilt each time the view is created, because the old dots belong to the previous
		// layout.
		indicators = new ArrayList<ImageView>();
		
		List<View> views = new ArrayList<View>();  
		// A leading blank page lets a swipe past the first grid land somewhere before bouncing
		// back.
		View v = new View(view.getContext());
		v.setBackgroundColor(Color.TRANSPARENT);
		views.add(v);
		
		if(getArguments() != null){
			// The saved argument wins, and the field value serves as the fallback.
			emojiType = getArguments().getInt("emojiType", emojiType);
		}
		if(emojiType <= 0){
			emojiType = 1;
		}
		
		List<List<Emoji>> pages = EmojiRepository.getEmojiPages(emojiType, view.getContext());
		
		List<EmojiAdapter> adapters = new ArrayList<EmojiAdapter>();

		// With null or empty pages, the pager holds only the two blank pages.
		if (pages != null && !pages.isEmpty()) {
			for (int i = 0; i < pages.size(); i++) {
				GridView gv = new GridView(view.getContext());
				EmojiAdapter adapter = new EmojiAdapter(view.getContext(), pages.get(i));
				gv.setAdapter(adapter);
				adapters.add(adapter);
				gv.setOnItemClickListener(this);
				gv.setNumColumns(7);
				gv.setBackgroundColor(Color.TRANSPARENT);
				gv.setHorizontalSpacing(1);
				gv.setVerticalSpacing(1);
				gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gv.setCacheColorHint(0);
				gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv.setGravity(Gravity.CENTER);
				views.add(gv);
			}
		}
		
		v = new View(view.getContext());
		v.setBackgroundColor(Color.TRANSPARENT);
		views.add(v);
		
		// One dot per pager page, blank pages included, so dot indexes equal page indexes. The
		// first and last dots are hidden.
		for (int i = 0; i < views.size(); i++) {
			ImageView icon = new ImageView(view.getContext());
			icon.setBackgroundResource(EmoticonIds.d1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 10;
			params.rightMargin = 10;
			// Width, height and margins are raw pixels: each dot is 8 by 8 with 10 on each side.
			params.width = 8;
			params.height = 8;
			indicatorLayout.addView(icon, params);
			if (i == 0 || i == views.size() - 1) {
				icon.setVisibility(View.GONE);
			}
			// Dot 1 starts selected to match the setCurrentItem(1) call below.
			if (i == 1) {
				icon.setBackgroundResource(EmoticonIds.d2); // 选中的颜色
			}
			
			indicators.add(icon);
		}
		
		
		// 填充ViewPager的数据适配器
		PagerAdapter mPagerAdapter = new ViewPagerAdapter(views);
		 
		pager.setAdapter(mPagerAdapter);
		// Opens on the first grid rather than the leading blank page.
		pager.setCurrentItem(1);
		// Attached after the initial setCurrentItem, so that first jump does not reach the
		// listener. That is why dot 1 is highlighted by hand above.
		pager.setOnPageChangeListener(new IndicatorPageChangeListener(this, pager));
	}

}
