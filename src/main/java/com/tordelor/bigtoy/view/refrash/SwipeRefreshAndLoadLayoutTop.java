/*
 * A SwipeRefreshAndLoadLayout whose layout step undoes the stored pull offset. It lets the parent
 * lay out the child and size the indicator, then lays the child out again at the very top.
 */
package com.tordelor.bigtoy.view.refrash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 刷新加载布局（上拉下拉）
 * 继承SwipeRefreshAndLoadLayout，子视图始终布局在顶部
 * 依赖 android support v4
 */
public class SwipeRefreshAndLoadLayoutTop extends SwipeRefreshAndLoadLayout
{

    public SwipeRefreshAndLoadLayoutTop(Context context)
    {
        super(context);
    }

    public SwipeRefreshAndLoadLayoutTop(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        int childLeft = getPaddingLeft();
        // Zero replaces currentTop and the top padding, so the child ignores any pull offset on
        // relayout, while its height still has both paddings taken off.
        int childTop = 0;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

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

}
