/*
 * Adds an in-page emoji panel beside the system soft keyboard. Four emoji pages are created in
 * onCreate, and onPostCreate finds the panel, tab buttons, edit text and send button and attaches
 * listeners to them. keyboardShown records whether the system keyboard is the active input:
 * changeKeyboard switches between it and the panel, and hideKeyboard closes both. Picked images
 * come back through onActivityResult and go to onImagesSelected, which subclasses override.
 */
package com.tordelor.bigtoy.activity.base;

import com.tordelor.bigtoy.common.BaseFragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.emojikeyboard.EmojiEditText;
import com.tordelor.bigtoy.emojikeyboard.EmojiFragment;
import com.tordelor.bigtoy.emojikeyboard.EmojiInputDispatcher;
import com.tordelor.bigtoy.emojikeyboard.EmojiInputFilter;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragmentActivity extends BaseFragmentActivity {
   public List<Fragment> fragments = new ArrayList<Fragment>();

   /**
    * Replaces the page in the emoji container. index must be 0 to 3, matching the four pages added
    * in onCreate.
    */
   public void showFragment(int index) {
      getSupportFragmentManager().beginTransaction()
            .replace(R.id.emoji_fragments_container, fragments.get(index)).commit();
   }

   View keyboardView;
   EmojiEditText editText;
   EmojiInputDispatcher keyboardController;

   View.OnClickListener tabClickListener = new EmojiSelectListener(this);
   View.OnClickListener emojiButtonListener = new PhotoWallClickListener(this);
   private EmojiInputFilter emojiListener;

   /**
    * Must run after onCreate, because keyboardController is created there.
    */
   public void setEmojiListener(EmojiInputFilter listener) {
      emojiListener = listener;
      keyboardController.setListener(listener);
   }

   public void onImagesSelected(ArrayList<MediaItem> paths, boolean isFeed) {

   }

   /**
    * The params object is changed and then set back on the layout, so the new height in pixels
    * takes effect.
    */
   public void setFragmentsHeight(int height) {
      FrameLayout layout = (FrameLayout) (findViewById(R.id.emoji_fragments_container));
      ViewGroup.LayoutParams params = layout.getLayoutParams();
      params.height = height;
      layout.setLayoutParams(params);
   }

   public void setEmojiButtonVisible(boolean visible) {
      findViewById(R.id.emoji_keyboard_img).setVisibility(visible ? View.VISIBLE : View.GONE);
      ((EmojiEditText) (findViewById(R.id.emoji_edit_text))).setImageEnable(visible);
   }

   boolean keyboardShown;
   int keyboardMode;
   int keyboardHeight;

   /**
    * Switches by the current flag, not by the argument, which is never read. The flag flips at
    * once. The icon swap waits for the input manager's result, delivered through a Handler on the
    * calling thread, and so do hiding the panel and resize mode when the system keyboard opens.
    */
   public void changeKeyboard(View v) {
      final ImageView switchButton = ((ImageView) (findViewById(R.id.emoji_keyboard_switch_btn)));
      final View input = findViewById(R.id.emoji_edit_text);
      final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
      Handler mHandler = new Handler();
      if (keyboardShown) {
         // switch to emoji keyboard
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
         // The panel is shown right away; only the button icon waits for the keyboard-hide result.
         keyboardView.setVisibility(View.VISIBLE);
         inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0, new ResultReceiver(
               mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
               switchButton.setImageResource(R.drawable.icon_keyboard);
            }
         });
         keyboardShown = false;
      } else {
         // switch to system keyboard
         input.setFocusable(true);
         // The input is focused first, because showSoftInput acts on the focused view.
         input.requestFocus();
         inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_FORCED, new ResultReceiver(
               mHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
               keyboardView.setVisibility(View.GONE);
               getWindow().setSoftInputMode(
                     WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
               switchButton.setImageResource(R.drawable.icon_emoji);
            }
         });
         keyboardShown = true;
      }
   }

   /**
    * The flag is set to the opposite of show, and the switch then flips it. So true opens the
    * system keyboard, and false opens the emoji panel.
    */
   public void changeKeyboard(boolean show) {
      Logger.logDefaultError("test" + show);
      keyboardShown = !show;
      changeKeyboard(null);
   }

   /**
    * Asks the input manager to close only when the flag says the system keyboard is up. It always
    * hides the panel and clears the flag.
    */
   public void hideKeyboard() {
      if (keyboardShown) {
         EmojiEditText text = ((EmojiEditText) (findViewById(R.id.emoji_edit_text)));
         InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
         inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
      }

      if (keyboardView.getVisibility() != View.GONE) {
         keyboardView.setVisibility(View.GONE);
      }
      keyboardShown = false;

   }

   boolean emojiEnabled;

   public boolean isEmojiEnabled() {
      return emojiEnabled;
   }

   public boolean isKeyboardShown() {
      return keyboardShown;
   }

   /**
    * Requires onPostCreate to have run, because keyboardView is looked up there.
    */
   public boolean isEmojiVisible() {
      return keyboardView.getVisibility() == View.VISIBLE;
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only result code 324 is handled. The is_feed flag is passed straight through and counts as
      // false when missing. A null or empty path list is ignored.
      if (resultCode == 324) {
         ArrayList<MediaItem> path = (ArrayList<MediaItem>) data.getSerializableExtra("path");
         boolean isFeed = data.getBooleanExtra("is_feed", false);
         if (isFeed) {
            if (path != null && path.size() > 0)
               onImagesSelected(path, true);
         } else {
            if (path != null && path.size() > 0)
               onImagesSelected(path, false);
         }

      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setBackgroundDrawableResource(R.color.white);
      // check if we were called directly and not through
      // default Launcher intent.
      if (!isTaskRoot()) {
         final Intent intent = getIntent();
         final String intentAction = intent.getAction();

         if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
               && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {

            // Finish this extra instance if the main one is running.
            finish();
            // Returning here skips setting up the emoji pages and the keyboard for the instance
            // being finished.
            return;
         }
      }

      // initialize fragments
      fragments.add(EmojiFragment.newInstance(1));
      // Pages are numbered from 1 and the list is indexed from 0, so showFragment(0) shows the
      // page created with 1.
      fragments.add(EmojiFragment.newInstance(2));
      fragments.add(EmojiFragment.newInstance(3));
      fragments.add(EmojiFragment.newInstance(4));
      showFragment(0);
      keyboardController = new EmojiInputDispatcher();
      keyboardHeight = DensityUtil.dp(130);
   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // SET KEYBOARD VIEWS
      keyboardView = findViewById(R.id.emoji_keyboard);
      // Runs after the subclass's onCreate has set the content view, which must contain the panel,
      // the four tab buttons, the image button, the send button and the edit text.
      findViewById(R.id.emojis_tab_0_emoticon).setOnClickListener(tabClickListener);
      findViewById(R.id.emojis_tab_1_nature).setOnClickListener(tabClickListener);
      findViewById(R.id.emojis_tab_2_artificial).setOnClickListener(tabClickListener);
      findViewById(R.id.emojis_tab_3_transport).setOnClickListener(tabClickListener);
      findViewById(R.id.emoji_keyboard_img).setOnClickListener(emojiButtonListener);
      findViewById(R.id.send_btn).setOnClickListener(new SendTextClickListener(this));
      editText = (EmojiEditText) (findViewById(R.id.emoji_edit_text));
      editText.setOnTouchListener(new KeyboardHideTouchListener(this));
      // Attached to the root view's observer, so it fires on every global layout of the window's
      // view tree.
      editText.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

   }

   @Override
   protected void onStop() {
      // Closing both inputs here means the flag is false when the activity comes back.
      hideKeyboard();
      super.onStop();
   }
}
