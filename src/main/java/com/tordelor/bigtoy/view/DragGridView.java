/*
 * GridView whose items are reordered by long-press and drag; its adapter must implement
 * DragGridViewAdapter. dispatchTouchEvent records the press point and snapshots the touched cell,
 * then onItemLongClick hides that cell and adds a translucent copy through the WindowManager.
 * onTouchEvent moves the copy, scrolls the enclosing ScrollView near the screen edges and asks the
 * adapter to reorder when the finger crosses another cell. Release removes the copy. onMeasure
 * resolves AUTO_FIT columns and measures at full content height so every row shows inside a scroll
 * view.
 */
package com.tordelor.bigtoy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.tordelor.bigtoy.common.DeviceInfo;

import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {

	private static final String TAG = DragGridView.class.getSimpleName();

	// 拖拽响应时间
	private long dragResponseMS = 500;

	// 是否正在拖拽
	private boolean isDraging = false;

	/**
	 * Touch points in grid coordinates, used to find the cell under the finger and to place the
	 * copy.
	 */
	private int downX;
	private int downY;
	private int moveX;
	private int moveY;

	/**
	 * Raw screen coordinates; autoScroll compares rawMoveY with rawDownY to tell whether the drag
	 * is heading up or down.
	 */
	private int rawDownX;
	private int rawDownY;
	private int rawMoveX;
	private int rawMoveY;

	// 正在拖拽的position
	int mDragPosition;

	// 刚才的拖拽item对应的View
	private View mStartDragItemView = null;
	// 用于拖拽的镜像，置于window最上层
	private ImageView mDragImageView;
	/**
	 * When false, the copy still follows the finger but handleDragOver does no reordering.
	 */
	boolean dragEnabled = true;

	// 震动器
	private Vibrator mVibrator;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowLayoutParams;

	// 拖拽的镜像
	private Bitmap mDragBitmap;

	/**
	 * Point2Item is where the press fell inside the cell, and Offset2 is the shift from grid to
	 * raw screen coordinates; together they keep the copy under the finger.
	 */
	private int mPoint2ItemTop;
	private int mPoint2ItemLeft;
	private int mOffset2Top;
	private int mOffset2Left;
	private int mDownScrollBorder;
	private int mUpScrollBorder;
	/**
	 * Net pixels the enclosing ScrollView scrolled during this drag; subtracted when placing the
	 * copy and reset to 0 on release.
	 */
	private int mScrollOffset = 0;
	private int statusHeight;

	// 自动滚动速度
	private static final int speed = 10;

	private int mHorizontalSpacing; // 水平间距
	private int mVerticalSpacing; // 垂直间距

	private int mNumColumns; // 列数
	private int mColumnWidth; // 每列的宽度

	/**
	 * This field has no initializer, so a value written by setNumColumns while the superclass
	 * constructor runs is kept afterwards.
	 */
	private boolean mNumColumnsSet; // 是否已经设置了列数

	private DragGridViewAdapter dragAdapter;

	private Handler mHandler = new Handler();

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mVibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The context must be an Activity, otherwise the cast in getStatusHeight throws.
		statusHeight = getStatusHeight(context);
		if (!mNumColumnsSet) {
			mNumColumns = AUTO_FIT;
		}
		setOnItemLongClickListener(this);

	}

	// 获取状态栏高度
	private static int getStatusHeight(Context context) {
		int statusHeight = 0;
		Rect localRect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(localRect);
		statusHeight = localRect.top;
		// If the window frame reports no top inset, the height is read from the platform's
		// internal status_bar_height dimension by reflection; any failure leaves it at 0.
		if (0 == statusHeight) {
			Class<?> localClass;
			try {
				localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int resourceId = Integer
						.parseInt(localClass.getField("status_bar_height")
								.get(localObject).toString());
				statusHeight = context.getResources()
						.getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusHeight;
	}

	/*
	 * 创建移动动画
	 */
	private android.animation.AnimatorSet createItemAnimator(View item, float p2xFrom, float p2xTo,
			float p2yFrom, float p2yTo) {
		android.animation.ObjectAnimator animator2X = android.animation.ObjectAnimator.ofFloat(item, "translationX",
				new float[]{p2xFrom, p2xTo});
		android.animation.ObjectAnimator animator2Y = android.animation.ObjectAnimator.ofFloat(item, "translationY",
				new float[]{p2yFrom, p2yTo});
		android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
		// Both axes run together; callers end at 0, so the view slides from its former slot into
		// its current one.
		animatorSet.playTogether(animator2X, animator2Y);
		return animatorSet;
	}

	/*
	 * 自动滑动
	 */
	private void autoScroll() {
		// The grandparent must be a ScrollView, since this cast happens before any type check.
		int scrollY = (int) ((ScrollView) this.getParent().getParent())
				.getScrollY();
		// At the top, an upward drag gets no scrolling.
		if (scrollY == 0 && rawMoveY - rawDownY < 0) {
			return;
		}
		int offset = ((ScrollView) this.getParent().getParent()).getChildAt(0)
				.getHeight();
		// Once scrollY plus the viewport height reaches the content height, a downward drag gets
		// no scrolling.
		if ((scrollY + ((ScrollView) this.getParent().getParent()).getHeight() >= offset)
				&& rawMoveY - rawDownY > 0) {
			return;
		}
		// Scrolls 10 px per move event in the bottom third when moving down or the top third when
		// moving up; a 1920 px screen gives limits 640 and 1280.
		int mid = DeviceInfo.screenHeight * 1 / 3;
		int h = DeviceInfo.screenHeight * 2 / 3;

		if (rawMoveY > h && rawMoveY - rawDownY > 0) {
			if (getParent().getParent() instanceof ScrollView) {
				((ScrollView) this.getParent().getParent()).scrollBy(0, speed);
				mScrollOffset += speed;
			}
		} else if (rawMoveY < mid && rawMoveY - rawDownY < 0) {
			if (getParent().getParent() instanceof ScrollView) {
				((ScrollView) this.getParent().getParent()).scrollBy(0, -speed);
				mScrollOffset -= speed;
			}
		}
	}

	/*
	 * 移动拖拽镜像
	 */
	private void moveDragView(int moveX, int moveY) {
		// Grid to window coordinates; e.g. moveY 400, scroll 20, press 30 px into the cell, grid
		// 300 px down the screen, status bar 60: 400-20-30+300-60 = 590.
		mWindowLayoutParams.x = moveX - mPoint2ItemLeft + mOffset2Left;
		mWindowLayoutParams.y = moveY - mScrollOffset - mPoint2ItemTop
				+ mOffset2Top - statusHeight;
		mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams);
		handleDragOver(moveX, moveY);
	}

	/*
	 * 创建拖拽镜像
	 */
	private void createDragView(Bitmap bm, int downX, int downY) {
		mWindowLayoutParams = new WindowManager.LayoutParams();
		mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
		mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Same formula as moveDragView, with no scroll offset yet because a drag starts with none.
		mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
		mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top
				- statusHeight;
		mWindowLayoutParams.alpha = 0.55f;
		mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The copy neither takes focus nor touches, so the rest of the gesture still reaches the
		// grid.
		mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		mDragImageView = new ImageView(getContext());
		mDragImageView.setImageBitmap(bm);
		mWindowManager.addView(mDragImageView, mWindowLayoutParams);
	}

	/*
	 * 坐标是否位于View之内
	 */
	private boolean isTouchable(View ItemView, int moveX, int moveY) {
		// Compares against the view's position in its parent, so the point must be in grid
		// coordinates; edges count as inside and a null view gives false.
		if (ItemView != null) {
			int x = (int) ItemView.getLeft();
			int y = (int) ItemView.getTop();
			if (moveX >= x && moveX <= x + ItemView.getWidth()) {
				if (moveY >= y && moveY <= y + ItemView.getHeight()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/*
	 * 移除拖拽镜像
	 */
	private void removeDragView() {
		if (mDragImageView != null) {
			mWindowManager.removeView(mDragImageView);
			// Clearing the reference makes a second call do nothing.
			mDragImageView = null;
		}
	}

	/*
	 * 处理拖拽结果，同时检测边界
	 */
	private void handleDragOver(int moveX, int moveY) {
		int mDragPosition2 = pointToPosition(moveX, moveY);
		if (mDragPosition2 != mDragPosition && mDragPosition2 != -1
				&& dragEnabled) {
			// Reorders only over a different, real cell with dragging enabled; pointToPosition
			// gives -1 outside every cell.
			dragAdapter.reorderItems(mDragPosition, mDragPosition2);
			dragAdapter.setHiddenPosition(mDragPosition2);
			ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnPreDrawListener(new DragSwapPreDrawListener(this,
					observer, mDragPosition2));
		}
	}

	/*
	 * 停止拖拽
	 */
	private void stopDrag() {
		// getChildAt takes a child index, hence the subtraction; a cell scrolled out of view gives
		// null.
		View drop = getChildAt(mDragPosition - getFirstVisiblePosition());
		if (drop != null) {
			drop.setVisibility(VISIBLE);
		}
		dragAdapter.setHiddenPosition(-1);
		removeDragView();
	}

	/**
	 * Builds one slide per cell between the two positions and plays them together for 300 ms;
	 * mNumColumns must already be resolved by onMeasure. Forward, with 3 columns and 1 moved to 4:
	 * cell 1 slides from one slot right, cell 2 ends a row and arrives from the next row's first
	 * column, and cell 3 slides from the right. Backward, a first-column cell arrives from the
	 * previous row's last column and the rest slide from one slot left.
	 */
	final void animateReorder(int oldPosition, int newPosition) {
		boolean isForward = newPosition > oldPosition;
		List<android.animation.Animator> resultList = new LinkedList<android.animation.Animator>();
		if (isForward) {
			for (int pos = oldPosition; pos < newPosition; pos++) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				if ((pos + 1) % mNumColumns == 0) {
					resultList.add(createItemAnimator(view, -view.getWidth()
							* (mNumColumns - 1) - mHorizontalSpacing * (mNumColumns - 1), 0,
							view.getHeight() + mVerticalSpacing, 0));
				} else {
					resultList.add(createItemAnimator(view, view.getWidth()
							+ mHorizontalSpacing, 0, 0, 0));
				}
			}
		} else {
			for (int pos = oldPosition; pos > newPosition; pos--) {
				View view = getChildAt(pos - getFirstVisiblePosition());
				if ((pos) % mNumColumns == 0) {
					resultList.add(createItemAnimator(view, view.getWidth()
							* (mNumColumns - 1) + mHorizontalSpacing * (mNumColumns - 1), 0,
							-view.getHeight() - mVerticalSpacing, 0));
				} else {
					resultList.add(createItemAnimator(view, -view.getWidth()
							- mHorizontalSpacing, 0, 0, 0));
				}
			}
		}
		final android.animation.AnimatorSet resultSet = new android.animation.AnimatorSet();
		resultSet.playTogether(resultList);// Plays the Animators in this AnimatorSet
								// together.
		resultSet.setDuration(300);// 设置动画执行时间
		resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
		resultSet.addListener(new ReorderAnimatorListener(this));
		resultSet.start();
	}

	/**
	 * Once a drag begins, keeps the parent and grandparent, the scrolling container, from taking
	 * over the gesture.
	 */
	private void disallowParentIntercept() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
			if (getParent().getParent() != null) {
				getParent().getParent()
						.requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	/**
	 * The adapter changes first; the listener is registered so it runs on the next pre-draw after
	 * that change.
	 */
	public void removeItem(int position) {
		dragAdapter.removeItem(position);
		final ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnPreDrawListener(new ItemMovePreDrawListener(this,
				observer, position));
	}

	/**
	 * The press is recorded here, before the long-click callback, so the position, offsets and
	 * bitmap are ready when it fires; a touch outside every cell passes straight through.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			rawDownX = (int) ev.getRawX();
			rawDownY = (int) ev.getRawY();
			mDragPosition = pointToPosition(downX, downY);
			if (mDragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			mStartDragItemView = getChildAt(mDragPosition
					- getFirstVisiblePosition());

			mPoint2ItemTop = downY - mStartDragItemView.getTop();
			mPoint2ItemLeft = downX - mStartDragItemView.getLeft();
			mOffset2Top = (int) ((ev.getRawY()) - downY);
			mOffset2Left = (int) (ev.getRawX() - downX);

			mDownScrollBorder = getHeight() / 5;
			mUpScrollBorder = getHeight() * 4 / 5;

			// The drawing cache is copied with createBitmap before it is destroyed, so mDragBitmap
			// outlives the cache.
			mStartDragItemView.setDrawingCacheEnabled(true);
			// 获取到仅加载但尚未显示的缓存图片
			mDragBitmap = Bitmap.createBitmap(mStartDragItemView
					.getDrawingCache());
			// 清除暂存
			mStartDragItemView.destroyDrawingCache();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			if (!isTouchable(mStartDragItemView, moveX, moveY)) {
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// If the adapter forbids dragging the last item, a long press on position count-1 starts
		// no drag.
		if (!dragAdapter.canDragLastItem()
				&& position == ((ListAdapter) dragAdapter).getCount() - 1) {
			return false;
		}
		disallowParentIntercept();
		dragAdapter.setEditMode(true);
		// Uses mDragPosition, mStartDragItemView and the bitmap stored on ACTION_DOWN rather than
		// this callback's arguments.
		dragAdapter.setHiddenPosition(mDragPosition);
		isDraging = true;
		mVibrator.vibrate(50);
		mStartDragItemView.setVisibility(View.INVISIBLE);// 隐藏该item
		createDragView(mDragBitmap, downX, downY);
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mNumColumns == GridView.AUTO_FIT) {
			int numFittedColumns = 1;
			if (mColumnWidth > 0) {
				int gridWidth = Math.max(
						MeasureSpec.getSize(widthMeasureSpec)
								- getPaddingLeft() - getPaddingRight(), 0);
				// This local shadows the field; only the later assignment writes the field, so
				// AUTO_FIT is resolved once.
				int mNumColumns = gridWidth / mColumnWidth;
				if (mNumColumns > 0) {
					// Drops columns while widths plus gaps overflow; width 1000, column 300,
					// spacing 60 gives 3, then 960 is tested and 1020 overflows, so 2; with no
					// column width it uses 2.
					while (mNumColumns != 1
							&& (mColumnWidth * mNumColumns + (mNumColumns - 1)
									* mHorizontalSpacing) > gridWidth) {
						mNumColumns--;
					}
					numFittedColumns = mNumColumns;
				}
			} else {
				numFittedColumns = 2;
			}
			mNumColumns = numFittedColumns;
		}
		// An AT_MOST spec with the largest size lets the grid take its full content height, so
		// every row lays out inside a scroll view.
		int heightSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightSpec);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = true;
		// During a drag every event is consumed here and GridView gets none; stopDrag nulls
		// mDragImageView, so later gestures fall back to GridView.
		if (isDraging && mDragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_MOVE: {
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				rawMoveX = (int) ev.getRawX();
				rawMoveY = (int) ev.getRawY();
				autoScroll();
				if (mDragPosition != AdapterView.INVALID_POSITION) {
					moveDragView(moveX, moveY);
				} else {
					// With no valid starting cell the copy is not moved and the event is reported
					// unhandled.
					flag = false;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				mScrollOffset = 0;
				break;
			}
		} else {
			flag = super.onTouchEvent(ev);
		}
		return flag;
	}

	/**
	 * 设置适配器，同时判断是否实现了DragGridAdapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		if (!(adapter instanceof DragGridViewAdapter)) {
			throw new IllegalStateException(
					"the adapter must be implements DragGridAdapter");
		} else {
			// Touch handling and removeItem use dragAdapter without a null check, so the adapter
			// must be set first.
			dragAdapter = (DragGridViewAdapter) adapter;
		}
	}

	/**
	 * 设置列的宽度
	 */
	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		// Kept for onMeasure's AUTO_FIT calculation.
		mColumnWidth = columnWidth;
	}

	/**
	 * 设置拖拽响应时间
	 */
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMS = dragResponseMS;
	}

	/**
	 * 设置间距
	 */
	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		// animateReorder and onMeasure use this copy of the spacing.
		mHorizontalSpacing = horizontalSpacing;
	}

	/**
	 * 设置列数
	 */
	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		mNumColumnsSet = true;
		// Overrides AUTO_FIT, and animateReorder uses it for row arithmetic.
		mNumColumns = numColumns;
	}

	/**
	 * 设置间距
	 */
	@Override
	public void setVerticalSpacing(int verticalSpacing) {
		super.setVerticalSpacing(verticalSpacing);
		// animateReorder uses this copy of the spacing for row offsets.
		mVerticalSpacing = verticalSpacing;
	}
}
