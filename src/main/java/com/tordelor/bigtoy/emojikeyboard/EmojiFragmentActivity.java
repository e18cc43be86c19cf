/*
 * Hosts an emoji input bar. It has four EmojiFragment pages swapped into one container, a button
 * that switches between the system soft keyboard and the emoji panel, and a send button. onCreate
 * builds the pages, shows the first, creates the KeyboardController and works out the panel height
 * in pixels. onPostCreate then attaches listeners to the tabs, the send button, the edit text and
 * the root view's layout. keyboardShown records whether the soft keyboard is taken to be up, and
 * each changeKeyboard call flips it. The views are found by IdRes ids, so the content view must
 * contain them.
 */
package com.tordelor.bigtoy.emojikeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragmentActivity extends FragmentActivity {

    public List<Fragment> fragments;
    boolean keyboardShown;
    int currentTab;
    int emojiPanelHeight;
    boolean emojiAllowed;
    KeyboardController keyboardController;
    private EmojiSendListener listener;

    public EmojiFragmentActivity() {
        // The list exists before onCreate fills it. After onCreate, showFragment accepts indexes 0
        // to 3; other indexes throw IndexOutOfBoundsException.
        fragments = new ArrayList<Fragment>();
    }

    public void showFragment(int fragmentNumber) {
        getSupportFragmentManager().beginTransaction()
                .replace(IdRes.emoji_fragments_container, fragments.get(fragmentNumber))
                .commit();
    }

    /**
     * Stores the send listener and hands it to the keyboard controller.
     *
     * @param listener the listener to use
     */
    public void setKeyboardListener(EmojiSendListener listener) {
        this.listener = listener;
        // keyboardController is created in onCreate, so calling this earlier throws a
        // NullPointerException.
        keyboardController.setListener(this.listener);
    }

    /**
     * Sets the emoji container height programmatically
     *
     * @param height desired container height
     */
    public void setEmojiContainerHeight(int height) {
        FrameLayout frameLayout = (FrameLayout)findViewById(IdRes.emoji_fragments_container);
        ViewGroup.LayoutParams emojiPanelLayoutParams = frameLayout.getLayoutParams();
        emojiPanelLayoutParams.height = height;
        // Changing the height field alone does not resize the view; setLayoutParams applies it and
        // requests a new layout.
        frameLayout.setLayoutParams(emojiPanelLayoutParams);
    }

    /**
     * Converts dip units to device pixels
     * @return pixels the amount of pixels
     */
    public int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 130 dp at density 2.75 is
        // 357.5, plus 0.5 gives 358.
        int px = (int)(dp * (displayMetrics.density) + 0.5);
        return px;
    }

    public void hideKeyboard() {
        // The soft keyboard is hidden only when the flag says it is up. The emoji panel is hidden
        // either way, and the flag always ends false.
        if(keyboardShown){
            EmojiEditText emojeditext = (EmojiEditText)findViewById(IdRes.emoji_edit_text);
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(emojeditext.getWindowToken(), 0);
        }
        View emojiKeyboard = findViewById(IdRes.emoji_keyboard);
        if (emojiKeyboard.getVisibility() != View.GONE) {
            emojiKeyboard.setVisibility(View.GONE);
        }
        keyboardShown = false;
    }

    /**
     * the switching between soft keyboard and emoji keyboard.
     */
    public void changeKeyboard(View v) {
        final View emojiKeyboard = findViewById(IdRes.emoji_keyboard);
        final ImageButton changeKeyboardButton = (ImageButton)findViewById(IdRes.emoji_keyboard_switch_btn);
        final View emojiEditText = findViewById(IdRes.emoji_edit_text);
        final InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        currentTab = 0;
        Handler handler = new Handler();
        // The soft keyboard is up, so this branch replaces it with the emoji panel. The window
        // pans rather than resizes, and the panel is shown before the keyboard goes.
        if (keyboardShown) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            emojiKeyboard.setVisibility(View.VISIBLE);
            // The button icon changes only when the input method reports back; the receiver runs
            // on this thread's handler.
            mgr.hideSoftInputFromWindow(emojiEditText.getWindowToken(), 0, new ResultReceiver(handler) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    changeKeyboardButton.setImageResource(DrawableRes.send_keyborad);
                }
            });

            // The flag flips at once rather than in the callback, so a second tap before the
            // callback arrives already sees the new state.
            keyboardShown = false;
        } else {
            // Otherwise the soft keyboard is shown. The edit text gets focus first, because
            // showSoftInput targets that view.
            emojiEditText.setFocusable(true);
            emojiEditText.requestFocus();
            mgr.showSoftInput(emojiEditText, InputMethodManager.SHOW_FORCED, new ResultReceiver(handler) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // The panel is hidden and the resize mode restored only after the keyboard
                    // reports it is showing, so the input bar does not jump in between.
                    emojiKeyboard.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    changeKeyboardButton.setImageResource(DrawableRes.send_emoticon);
                }
            });
            keyboardShown = true;
        }
    }

    public void changeKeyboard(boolean show) {
        // Sets the flag opposite to the wanted state so that the toggle lands on it. For example,
        // show=true sets keyboardShown to false, and the toggle then takes the branch that shows
        // the soft keyboard. show=false ends with the emoji panel visible instead.
        keyboardShown = !show;
        changeKeyboard(null);
    }

    public boolean isEmojiAllowed() {
        return emojiAllowed;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public boolean isEmojiPanelVisible(){
        // Reads the panel's real visibility rather than keyboardShown, because the flag only
        // tracks the soft keyboard.
        return findViewById(IdRes.emoji_keyboard).getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //if the bigtoy is already running,
        //just bring it to front.
        boolean wasAppRunning = !isTaskRoot();
        if (wasAppRunning) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN))  {
                // Returning here skips building the pages and the controller, so a finished
                // duplicate creates no fragments.
                finish();
                return;
            }
        }

        // The four pages are added in tab order, matching indexes 0 to 3 used by showFragment.
        fragments.add(EmojiFragment.newInstance(1));
        fragments.add(EmojiFragment.newInstance(2));
        fragments.add(EmojiFragment.newInstance(3));
        fragments.add(EmojiFragment.newInstance(4));

        showFragment(0);
        keyboardController = new KeyboardController();
        // The default panel height of 130 dp is converted to pixels for the current screen
        // density.
        emojiPanelHeight = dpToPx(130);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This runs after onCreate has fully completed, including any subclass's setContentView,
        // so the views below can be found.
        super.onPostCreate(savedInstanceState);

        ((RadioButton) findViewById(IdRes.emojis_tab_0_emoticon)).setOnClickListener(new EmojiTab0Listener(this));
        ((RadioButton) findViewById(IdRes.emojis_tab_1_nature)).setOnClickListener(new EmojiTab1Listener(this));
        ((RadioButton) findViewById(IdRes.emojis_tab_2_artificial)).setOnClickListener(new EmojiTab2Listener(this));
        ((RadioButton) findViewById(IdRes.emojis_tab_3_transport)).setOnClickListener(new EmojiTab3Listener(this));

        Button send = (Button) findViewById(IdRes.send_btn);
        EmojiEditText emojeditext = (EmojiEditText)findViewById(IdRes.emoji_edit_text);
        // The send listener holds the edit text directly, so it reads the text without looking the
        // view up again.
        send.setOnClickListener(new SendClickListener(this, emojeditext));

        View emojiKeyboardView = findViewById(IdRes.emoji_keyboard);
        View rootView = emojeditext.getRootView();

        emojeditext.setOnTouchListener(new EditTouchListener(this, emojiKeyboardView));

        // The root view's global layout callback fires on every layout pass, including when the
        // soft keyboard resizes or pans the window.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, emojiKeyboardView));
    }
}
