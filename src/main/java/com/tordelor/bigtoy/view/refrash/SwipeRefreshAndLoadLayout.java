/*
 * A single-child container that lets the user pull its content down at the top edge to ask for a
 * refresh, or up at the bottom edge to ask for more, and draws an indicator strip along its top.
 * onInterceptTouchEvent asks onTouchEvent whether a vertical drag past the touch slop is under
 * way. The drag moves the child through setTargetOffsetTopAndBottom, and beyond triggerDistance it
 * calls the listener's onRefresh or onLoadMore. ensureTarget must run before the child or
 * triggerDistance is used, and setRefreshing starts or stops the indicator.
 */
package com.tordelor.bigtoy.view.refrash;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

public class SwipeRefreshAndLoadLayout extends ViewGroup
{
    private static final int[] ATTRS = { android.R.attr.enabled };
    private OnRefreshListener listener;
    private boolean refreshing = false;
    private MotionEvent downEvent;
    /**
     * Stays -1 until ensureTarget sees a parent with nonzero height; while it is -1, any move past
     * the touch slop also exceeds it.
     */
    private float triggerDistance = -1;
    private int targetHeight = -1;
    int currentBottomOffset;
    float pendingPercentage = 0.0F;
    float triggerPercentage = 0.0F;
    private boolean pendingRefresh = false;
    int originalOffsetTop;
    RefreshMode currentMode;
    private RefreshMode mode = RefreshMode.defaultMode();
    private final Animation shrinkAnimation = new OffsetAnimation(this);
    Animation animateToStart = new ReturnAnimation(this);
    int currentTop;
    int fromOffset;
    boolean ignoreTouch;
    final Animation.AnimationListener startListener = new ReturnListener(
            this);
    final Animation.AnimationListener endListener = new ResetListener(this);
    private final Runnable resetRunnable = new ResetRunnable(this);
    private final Runnable delayRunnable = new DelayRunnable(this);
    /**
     * Despite its name, updated on every handled move, so after the first such move it holds the
     * previous move's Y rather than the down Y.
     */
    private float initialDownY;
    boolean refreshState = false;
    private int touchSlop;
    int animDuration;
    RefreshIndicator indicator;
    private int indicatorHeight;
    final DecelerateInterpolator decelerateInterpolator;
    private final AccelerateInterpolator accelerateInterpolator;
    View target;

    public SwipeRefreshAndLoadLayout(final Context context)
    {
        this(context, null);
    }

    public SwipeRefreshAndLoadLayout(final Context context,
            final AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animDuration = getResources().getInteger(
                android.R.integer.config_mediumAnimTime);
        // ViewGroups skip drawing by default; without this, draw would not run and the indicator
        // would never appear.
        setWillNotDraw(false);
        indicator = new RefreshIndicator(this);
        indicatorHeight = (int) (getResources().getDisplayMetrics().density * 4.0F);
        decelerateInterpolator = new DecelerateInterpolator(1.5f);
        accelerateInterpolator = new AccelerateInterpolator(1.0F);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    /**
     * Clamps y into 0..triggerDistance and shifts the child by the difference from where it now
     * is. A pull from the top puts the child's top at y, e.g. with trigger 300 and y 350 the top
     * lands at 300. Otherwise the shift -distance - targetBottomOffset leaves the child's bottom
     * exactly distance pixels above targetHeight.
     */
    private void updateTargetOffset(final int y)
    {
        int targetTop = target.getTop();
        int targetBottomOffset = target.getBottom() - targetHeight;

        if (!canChildScrollUp()
                && (currentMode == RefreshMode.PULL_FROM_START))
        {
            int offsetTop;
            if (y > triggerDistance)
            {
                offsetTop = (int) triggerDistance;
            }
            else if (y < 0)
            {
                offsetTop = 0;
            }
            else
            {
                offsetTop = y;
            }

            setTargetOffsetTopAndBottom(offsetTop - targetTop);

        }
        else
        {
            int distance;
            if (y > triggerDistance)
            {
                distance = (int) triggerDistance;
            }
            else if (y < 0)
            {
                distance = 0;
            }
            else
            {
                distance = y;
            }

            setTargetOffsetTopAndBottom(-distance - targetBottomOffset);
        }
    }

    final void animateOffsetTo(int y, Animation.AnimationListener listener)
    {
        fromOffset = y;
        shrinkAnimation.reset();
        shrinkAnimation.setDuration(animDuration);
        shrinkAnimation.setAnimationListener(listener);
        shrinkAnimation.setInterpolator(decelerateInterpolator);
        target.startAnimation(shrinkAnimation);
    }

    /**
     * Caches the first child. Once the parent has a height, it sets the trigger distance to the
     * smaller of 80% of that height and 150 dp, e.g. a 1000 px parent at density 2 gives min(800,
     * 300) = 300. Without a laid-out parent both values stay -1 and the next call tries again.
     */
    private void ensureTarget()
    {
        if (target == null)
        {
            // Extra children are tolerated in edit mode; at runtime a second child is an error.
            if (getChildCount() > 1 && !isInEditMode())
            {
                throw new IllegalStateException(
                        "SwipeRefreshLayout can host only one direct child");
            }

            target = getChildAt(0);
            originalOffsetTop = (target.getTop() + getPaddingTop());
        }

        if (triggerDistance == -1)
        {
            if ((getParent() != null)
                    && (((View) getParent()).getHeight() > 0))
            {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                triggerDistance = (int) Math.min(
                        ((View) getParent()).getHeight() * 0.8f,
                        metrics.density * 150.0F);
                targetHeight = ((View) getParent()).getHeight();
            }
        }
    }

    /**
     * Cancels the pending delayed callback and runs the reset step at once, then marks the layout
     * refreshing before notifying. A listener must already be set, since it is called without a
     * check.
     */
    private void startRefreshFromTop()
    {
        removeCallbacks(delayRunnable);
        resetRunnable.run();
        setRefreshing(true);
        listener.onRefresh();
    }

    private void startRefreshFromBottom()
    {
        removeCallbacks(delayRunnable);
        resetRunnable.run();
        setRefreshing(true);
        listener.onLoadMore();
    }

    /**
     * Removing before posting pushes the callback back on each call, so it runs only 200 ms after
     * the last move that scheduled it.
     */
    private void scheduleDelayedRefresh()
    {
        removeCallbacks(delayRunnable);
        postDelayed(delayRunnable, 200L);
    }

    /**
     * Every movement of the child goes through here so that currentTop and currentBottomOffset
     * stay in step with the child for onLayout and the touch checks.
     */
    final void setTargetOffsetTopAndBottom(final int offset)
    {
        target.offsetTopAndBottom(offset);
        currentTop = target.getTop();
        currentBottomOffset = target.getBottom() - targetHeight;
    }

    /**
     * A zero percentage resets the stored value but leaves the indicator showing its last
     * percentage.
     */
    private void setTriggerPercentage(final float percentage)
    {
        if (percentage == 0.0F)
        {
            triggerPercentage = 0.0F;
        }
        else
        {
            triggerPercentage = percentage;
            indicator.setPercentage(percentage);
        }
    }

    public void setColorScheme(int color1Resource, int color2Resource,
            int color3Resource, int color4Resource)
    {
        ensureTarget();

        Resources res = getResources();
        int color1 = res.getColor(color1Resource);
        int color2 = res.getColor(color2Resource);
        int color3 = res.getColor(color3Resource);
        int color4 = res.getColor(color4Resource);
        indicator.setColorSchemeColors(color1, color2, color3, color4);
    }

    /**
     * Below API 14, a list counts as scrollable up when it has children and either its first
     * visible item is past position 0 or its first child sits above the top padding, while other
     * views use scrollY. Newer versions ask ViewCompat with direction -1.
     */
    public boolean canChildScrollUp()
    {
        boolean bReturn = true;
        if (Build.VERSION.SDK_INT < 14)
        {
            if ((this.target instanceof AbsListView))
            {
                AbsListView absListView = (AbsListView) this.target;
                bReturn = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                                .getChildAt(0).getTop() < absListView
                                .getPaddingTop());
            }
            else
            {
                bReturn = target.getScrollY() > 0;
            }
        }
        else
        {
            bReturn = ViewCompat.canScrollVertically(target, -1);
        }

        return bReturn;
    }

    public boolean canChildScrollDown()
    {
        // Below API 14 the child is always treated as able to scroll down, so a pull from the
        // bottom cannot start there.
        if (Build.VERSION.SDK_INT < 14)
        {
            return true;
        }
        else
        {
            return ViewCompat.canScrollVertically(target, 1);
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        indicator.drawIndicator(canvas);
    }

    public boolean getRefreshState()
    {
        return refreshState;
    }

    public RefreshMode getmCurrentMode()
    {
        return currentMode;
    }

    public RefreshMode getmMode()
    {
        return mode;
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Dropping pending callbacks on attach and detach keeps a delayed or reset step from
        // firing on a view that has left or just rejoined the window.
        removeCallbacks(delayRunnable);
        removeCallbacks(resetRunnable);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        removeCallbacks(resetRunnable);
        removeCallbacks(delayRunnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        ensureTarget();

        if ((ignoreTouch)
                && (ev.getAction() == MotionEvent.ACTION_DOWN))
        {
            ignoreTouch = false;
        }
        boolean bReturn = false;

        // A gesture is offered to onTouchEvent only when the layout is idle, enabled and allowed
        // to pull, and the child is at its top or bottom edge. onTouchEvent returns true once a
        // drag passes the slop, and this layout then takes over the gesture.
        if ((!refreshing) && (isEnabled()) && (!ignoreTouch)
                && (mode.permitsPull())
                && ((!canChildScrollUp()) || (!canChildScrollDown())))
        {
            bReturn = onTouchEvent(ev);
        }

        if (!bReturn)
        {
            bReturn = super.onInterceptTouchEvent(ev);
        }

        return bReturn;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
        int childLeft = getPaddingLeft();
        // Adding the stored top offset keeps a pulled position across relayouts.
        int childTop = this.currentTop + getPaddingTop() + getPaddingBottom();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Indicator bounds are set before the child check, so the strip has a size even when the
        // layout is empty.
        indicator.setBounds(0, 0, width, this.indicatorHeight);

        if (getChildCount() == 0)
        {
            return;
        }

        View child = this.getChildAt(0);
        child.layout(childLeft,
                childTop,
                childLeft + width - getPaddingLeft() - getPaddingRight(),
                childTop + height - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if ((getChildCount() > 1) && (!isInEditMode()))
        {
            throw new IllegalStateException(
                    "SwipeRefreshLayout can host only one direct child");
        }

        if (getChildCount() > 0)
        {
            getChildAt(0).measure(
                    MeasureSpec
                            .makeMeasureSpec(getMeasuredWidth()
                                    - getPaddingLeft()
                                    - getPaddingRight(),
                                    MeasureSpec.EXACTLY),
                    MeasureSpec
                            .makeMeasureSpec(getMeasuredHeight()
                                    - getPaddingTop()
                                    - getPaddingBottom(),
                                    MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with a zero percentage and a private copy of the down event,
                // which the up or cancel branch recycles.
                triggerPercentage = 0.0F;
                downEvent = MotionEvent.obtain(event);
                initialDownY = downEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if ((downEvent != null && !ignoreTouch))
                {
                    float eventY = event.getY();
                    float yDiff = eventY - downEvent.getY();
                    // A downward drag with the child at its top pulls from the start, and an
                    // upward drag with the child at its bottom pulls from the end with the
                    // distance made positive. Anything else zeroes the distance so the slop test
                    // fails.
                    if (!canChildScrollUp()
                            && yDiff > 0
                            && mode.permitsPullFromStart()) // 当前下滑
                    {
                        currentMode = RefreshMode.PULL_FROM_START;
                    }
                    else if (!this.canChildScrollDown()
                            && yDiff < 0
                            && mode.permitsPullFromEnd())
                    {
                        currentMode = RefreshMode.PULL_FROM_END;
                        yDiff = -yDiff;
                    }
                    else
                    {
                        yDiff = 0;
                    }

                    if (yDiff > this.touchSlop)
                    {
                        // Past the trigger distance the refresh starts at once and the move is
                        // consumed, e.g. with a trigger of 300, a 310 px drag down at the top
                        // calls onRefresh.
                        if (yDiff > this.triggerDistance)
                        {
                            if (currentMode == RefreshMode.PULL_FROM_START)
                            {
                                startRefreshFromTop();
                            }
                            else if (currentMode == RefreshMode.PULL_FROM_END)
                            {
                                startRefreshFromBottom();
                            }
                            return true;
                        }
                        // An accelerate curve with factor 1 squares the ratio, so a 150 px drag
                        // against a 300 px trigger gives 0.25.
                        float offsetPercentage = this.accelerateInterpolator
                                .getInterpolation(yDiff
                                        / this.triggerDistance);
                        setTriggerPercentage(offsetPercentage);

                        // If the finger has moved up since the last handled move, the slop is
                        // taken off before the child is offset.
                        if (this.initialDownY > eventY)
                        {
                            yDiff -= this.touchSlop;
                        }

                        updateTargetOffset((int) yDiff);

                        // The delayed callback is cancelled when a pull from the top is moving
                        // back up with the child's top under the slop, or a pull from the bottom
                        // is moving back down with the child's bottom less than the slop past
                        // targetHeight. Otherwise it is rescheduled.
                        if (!((currentMode == RefreshMode.PULL_FROM_START
                                && initialDownY > eventY && target.getTop() < touchSlop) || (currentMode == RefreshMode.PULL_FROM_END
                                && initialDownY < eventY && target
                                    .getBottom() - targetHeight < touchSlop)))
                        {
                            scheduleDelayedRefresh();
                        }
                        else
                        {
                            removeCallbacks(delayRunnable);
                        }

                        initialDownY = event.getY();
                        return true;
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (downEvent != null)
                {
                    downEvent.recycle();
                    downEvent = null;
                }
                break;
        }

        return false;

    }

    /**
     * Left empty, so a child's request cannot stop this layout from intercepting, and the request
     * is not passed on to the parent either.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b)
    {

    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        this.listener = listener;
    }

    public void setRefreshState(boolean state)
    {
        refreshState = state;
    }

    /**
     * 是否正在刷新
     */
    public void setRefreshing(boolean refreshing)
    {
        // Only a change resets the percentage and mode and starts or stops the indicator;
        // refreshState below is written even when the value is unchanged.
        if (this.refreshing != refreshing)
        {
            ensureTarget();
            triggerPercentage = 0.0F;
            currentMode = RefreshMode.DISABLED;
            this.refreshing = refreshing;
            if (this.refreshing)
            {
                indicator.start();
            }
            else
            {
                indicator.stop();
            }
        }
        setRefreshState(refreshing);
    }

    public void setmMode(RefreshMode mMode)
    {
        mode = mMode;
    }
}
