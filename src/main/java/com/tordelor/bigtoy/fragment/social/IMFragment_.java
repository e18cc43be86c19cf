/*
 * Binds IMFragment's view fields and click handlers through the AndroidAnnotations view-change
 * notifier. onCreate registers this fragment with its own notifier, and onCreateView inflates
 * fragment_im when the parent returns no view. onViewCreated fires the notifier, which calls
 * onViewChanged to look up the views, wire the prev, strip and next clicks, and finally call
 * initLoaders. findViewById searches only the stored content view, and onDestroyView clears it.
 */
package com.tordelor.bigtoy.fragment.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMFragment_
  extends IMFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Kept between onCreateView and onDestroyView; outside that span, findViewById returns null.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void registerViewListener(Bundle bundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View findViewById(int id) {
    return this.contentView_ == null ? null : this.contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    // The static notifier is swapped in only for registration and the parent's onCreate and then
    // restored, so anything registered meanwhile joins this fragment's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    this.contentView_ = super.onCreateView(inflater, container, bundle);
    // The parent's view is used when present; attachToRoot is false because the framework adds the
    // returned view itself.
    if (this.contentView_ == null) this.contentView_ = inflater.inflate(R.layout.fragment_im, container, false);
    return this.contentView_;
  }

  @Override
  public void onDestroyView()
  {
    // Cleared before the parent runs, so later lookups return null instead of views that are gone.
    this.contentView_ = null;
    super.onDestroyView();
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.feedInfoDetailLayout = ((LinearLayout)hasViews.findViewById(R.id.feed_info_detail_layout));
    this.titleText = ((TextView)hasViews.findViewById(R.id.title_text));
    this.feedInfoLayout = ((LinearLayout)hasViews.findViewById(R.id.feed_info_layout));
    this.nextButton = ((ImageButton)hasViews.findViewById(R.id.next_feed_btn));
    this.resultText = ((TextView)hasViews.findViewById(R.id.result_text));
    this.prevButton = ((ImageButton)hasViews.findViewById(R.id.prev_feed_btn));
    this.listView = ((PullToRefreshListView)hasViews.findViewById(R.id.refrash_list));
    this.progressView = hasViews.findViewById(R.id.progress);
    // Each click handler is attached only when its view exists in the layout.
    if (this.prevButton != null)
      this.prevButton.setOnClickListener(new IMFragment_.FirstActionClickListener(this));
    if (this.feedInfoDetailLayout != null)
      this.feedInfoDetailLayout.setOnClickListener(new IMFragment_.SecondActionClickListener(this));
    if (this.nextButton != null)
      this.nextButton.setOnClickListener(new IMFragment_.ThirdActionClickListener(this));
    // initLoaders comes last, after every field it reads has been assigned.
    initLoaders();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // Runs onViewChanged with this fragment as the source of views.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Prev button handler: steps back one feed.
   */
  static class FirstActionClickListener
    implements View.OnClickListener
  {
    private final IMFragment_ fragment;

    @Override
    public void onClick(View view)
    {
      this.fragment.showPrevFeed();
    }

    FirstActionClickListener(IMFragment_ fragment)
    {
      this.fragment = fragment;
    }
  }

  /**
   * Strip tap handler: opens the current feed's detail screen.
   */
  static class SecondActionClickListener
    implements View.OnClickListener
  {
    private final IMFragment_ fragment;

    @Override
    public void onClick(View view)
    {
      this.fragment.openFeedDetail();
    }

    SecondActionClickListener(IMFragment_ fragment)
    {
      this.fragment = fragment;
    }
  }

  /**
   * Next button handler: steps forward one feed.
   */
  static class ThirdActionClickListener
    implements View.OnClickListener
  {
    private final IMFragment_ fragment;

    @Override
    public void onClick(View view)
    {
      this.fragment.showNextFeed();
    }

    ThirdActionClickListener(IMFragment_ fragment)
    {
      this.fragment = fragment;
    }
  }
}
