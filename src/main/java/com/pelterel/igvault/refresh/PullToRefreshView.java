/*
 * Tracks one gesture at a time through mPullState (direction) and mHeaderState or mFooterState.
 * onInterceptTouchEvent takes over a move only when isRefreshViewScroll finds the list at the
 * matching edge. onTouchEvent then moves the whole layout with changeScroll, swaps the edge text
 * as the pull passes the edge height, and on release either starts the refresh or scrolls back. A
 * refresh blocks new pulls until the matching complete method resets its state.
 */
package com.pelterel.igvault.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelterel.igvault.R;

/**
 * A vertical layout around a list or scroll view (its child in the layout). Pulling the list
 * down while it shows its top brings in a header above it, pulling it up while it shows its
 * bottom a footer below it; let go once the header or footer is wholly in, the refresh starts:
 * it stays in sight and the header or footer listener is called, until onHeaderRefreshComplete
 * or onFooterRefreshComplete puts the list back. The header and footer sit outside the view's
 * bounds (negative margins) and are brought in by scrolling the whole view.
 */
public class PullToRefreshView extends LinearLayout {
	/** The list moves half as far as the finger */
	private static final float PULL_RATIO = 0.5f;
	/** Padding (dp) and text size (sp) of the header and footer */
	private static final int EDGE_PADDING = 14;
	private static final int EDGE_TEXT_SIZE = 14;
	private static final int EDGE_TEXT_COLOR = 0xFF555555;

	/**
	 * Edge states: the label shows the pull text, the release text, or the loading text while the
	 * listener works.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	/**
	 * Direction of the gesture under way, set by isRefreshViewScroll and reset to PULL_NONE on
	 * finger up or cancel.
	 */
	private static final int PULL_NONE = -1;
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;

	private TextView mHeaderView;
	private TextView mFooterView;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;
	private final int mTouchSlop;
	/**
	 * Raw screen y of the last touch event; raw values are used because scrolling this view would
	 * shift view-relative ones.
	 */
	private int mLastMotionY;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState = PULL_NONE;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = makeEdgeView(R.string.refresh_header_pull);
		// makeEdgeView has already measured the header, so its height is known before any layout;
		// a negative top margin of that height puts it just above the top.
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		// Index 0 keeps the header ahead of the children that inflation adds later.
		addView(mHeaderView, 0, params);
	}

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	/**
	 * Adds the footer after the children of the layout and finds the list among them.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mFooterView = makeEdgeView(R.string.refresh_footer_pull);
		mFooterViewHeight = mFooterView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight);
		// The footer is added after the inflated children and hidden below the bottom in the same
		// way.
		params.bottomMargin = -mFooterViewHeight;
		addView(mFooterView, params);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) child;
			} else if (child instanceof ScrollView) {
				mScrollView = (ScrollView) child;
			}
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/**
	 * Ends the header refresh: the header goes out of sight and is ready for the next pull.
	 */
	public void onHeaderRefreshComplete(Context context) {
		mHeaderView.setText(context.getText(R.string.refresh_header_pull));
		mHeaderState = PULL_TO_REFRESH;
		scrollTo(0, 0);
	}

	/**
	 * Ends the footer refresh: the footer goes out of sight and is ready for the next pull.
	 */
	public void onFooterRefreshComplete() {
		mFooterView.setText(R.string.refresh_footer_pull);
		mFooterState = PULL_TO_REFRESH;
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// The slop test leaves taps and small moves to the child. Here mLastMotionY stays at
			// the press point, so deltaY is the whole distance so far, and once this returns true,
			// onTouchEvent's first move applies that distance too.
			if (Math.abs(deltaY) > mTouchSlop && isRefreshViewScroll(deltaY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			// Updating after each move makes deltaY incremental in this method.
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullState == PULL_DOWN_STATE) {
				// A release past the edge height starts the refresh; a release short of it snaps
				// back.
				if (mHeaderState == RELEASE_TO_REFRESH) {
					headerRefreshing();
				} else {
					scrollTo(0, 0);
				}
			} else if (mPullState == PULL_UP_STATE) {
				if (mFooterState == RELEASE_TO_REFRESH) {
					footerRefreshing();
				} else {
					scrollTo(0, 0);
				}
			}
			mPullState = PULL_NONE;
			break;
		}
		// Consuming every event keeps the rest of the gesture coming here.
		return true;
	}

	/**
	 * Whether a move of deltaY pixels starts a pull: down while the list shows its top, up
	 * while it shows its bottom, when that pull has a listener and no refresh is under way.
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		// These listener checks make sure that headerRefreshing and footerRefreshing later have a
		// listener to call.
		boolean down = deltaY > 0 && mOnHeaderRefreshListener != null;
		boolean up = deltaY < 0 && mOnFooterRefreshListener != null;
		if (mAdapterView != null) {
			if (down) {
				View first = mAdapterView.getChildAt(0);
				// An empty list counts as being at its top; otherwise the first row must be
				// position 0 and not cut off by the top padding.
				if (first == null || (mAdapterView.getFirstVisiblePosition() == 0
						&& first.getTop() >= mAdapterView.getPaddingTop())) {
					mPullState = PULL_DOWN_STATE;
					return true;
				}
			} else if (up) {
				View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				// Likewise, the last row must be the adapter's last item, with its bottom inside
				// the bottom padding.
				if (last == null || (mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
						&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom())) {
					mPullState = PULL_UP_STATE;
					return true;
				}
			}
		}
		// If the list test fails, a ScrollView child is tried next; a true answer also sets
		// mPullState.
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			if (down && mScrollView.getScrollY() == 0) {
				mPullState = PULL_DOWN_STATE;
				return true;
			} else if (up && (child == null
					|| child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY())) {
				mPullState = PULL_UP_STATE;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int pulled = changeScroll(deltaY);
		if (pulled >= mHeaderViewHeight && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderView.setText(R.string.refresh_header_release);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (pulled < mHeaderViewHeight && mHeaderState != PULL_TO_REFRESH) {
			mHeaderView.setText(R.string.refresh_header_pull);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int pulled = changeScroll(deltaY);
		if (pulled >= mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
			mFooterView.setText(R.string.refresh_footer_release);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (pulled < mFooterViewHeight && mFooterState != PULL_TO_REFRESH) {
			mFooterView.setText(R.string.refresh_footer_pull);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * Moves the list with the finger, no further back than its place, and returns how far it
	 * is pulled.
	 */
	private int changeScroll(int deltaY) {
		// A negative scrollY shows the header and a positive one the footer. Example: a 100 px
		// move down gives deltaY 100 and moves scrollY by -50; pushing back past 0 clamps at 0.
		int scrollY = getScrollY() - (int) (deltaY * PULL_RATIO);
		if (mPullState == PULL_DOWN_STATE) {
			scrollY = Math.min(0, scrollY);
		} else {
			scrollY = Math.max(0, scrollY);
		}
		scrollTo(0, scrollY);
		// The returned distance is compared with the edge height, so with a 60 px header the
		// finger must travel 120 px.
		return Math.abs(scrollY);
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		mHeaderView.setText(R.string.refresh_header_loading);
		// Scrolling by exactly the header height keeps the whole header in sight during the
		// refresh.
		scrollTo(0, -mHeaderViewHeight);
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		mFooterView.setText(R.string.refresh_footer_loading);
		scrollTo(0, mFooterViewHeight);
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	/**
	 * A one-line centred label, measured.
	 */
	private TextView makeEdgeView(int textId) {
		TextView view = new TextView(getContext());
		// Example: 14 dp at density 2.0 gives 28 px of padding above and below.
		int padding = (int) (EDGE_PADDING * getResources().getDisplayMetrics().density);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, EDGE_TEXT_SIZE);
		view.setTextColor(EDGE_TEXT_COLOR);
		view.setPadding(0, padding, 0, padding);
		view.setText(textId);
		// Measuring with no limits gives the natural height that the constructor and
		// onFinishInflate read.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view;
	}
}
