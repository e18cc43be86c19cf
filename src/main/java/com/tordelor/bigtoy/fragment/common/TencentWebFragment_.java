/*
 * Concrete web fragment that fills in TencentWebFragment's views and arguments. onCreate reads the
 * url, title and is_single_activity arguments. onCreateView inflates fragment_browser unless the
 * parent returned a view. onViewCreated fires the notifier, whose callback onViewChanged looks up
 * the views, attaches the retry and back-icon click listeners, and calls updateView to start
 * loading. The notifier must hold this instance's registration before onViewCreated, which
 * onCreate arranges.
 */
package com.tordelor.bigtoy.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.emojikeyboard.EmojiTextView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TencentWebFragment_ extends TencentWebFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public TencentWebFragment_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

	public static TencentWebFragmentBuilder builder() {
        return new TencentWebFragmentBuilder();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("url")) {
                url = args_.getString("url");
            }
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("is_single_activity")) {
                isSingleActivity = args_.getBoolean("is_single_activity");
            }
        }
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is installed for init_ and the previous one restored afterwards, keeping
        // registrations out of other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate so url and title are set before any later
        // lifecycle step uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_browser, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById stops returning views from a destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
	public void onViewChanged(HasViews hasViews) {
        resultText = ((TextView) hasViews.findViewById(R.id.result_text));
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        titleText = ((EmojiTextView) hasViews.findViewById(R.id.title_text));
        refreshList = ((PullToRefreshWebView) hasViews.findViewById(R.id.refrash_list));
        titleLayout = ((View) hasViews.findViewById(R.id.title_layout));
        titleIconLeft = ((View) hasViews.findViewById(R.id.title_icon_left));
        // Each listener is attached only when its view exists in the layout.
        if (resultText!= null) {
            resultText.setOnClickListener(new FirstActionClickListener(this));
        }
        if (titleIconLeft!= null) {
            titleIconLeft.setOnClickListener(new SecondActionClickListener(this));
        }
        // Runs after all fields are assigned, since updateView and initWebView use them.
        updateView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
