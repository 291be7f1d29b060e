/*
 * Lets a list sit inside a scroll view: onMeasure sizes it to its rows up to an optional cap, and
 * dispatchTouchEvent keeps the scroll view set by setParentScrollView from taking the list's
 * touches between finger down and release.
 */
package com.pelterel.igvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * A list inside a scroll view: it is as tall as its rows, but no taller than the height set by
 * setMaxHeight, and while a finger is on it the parent scroll view leaves the touches to it.
 */
public class HomeListView extends ListView {
	private ScrollView parentScrollView;
	/** The highest the list may measure (pixels); 0 means as tall as its rows */
	private int maxHeight;

	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeListView(Context context) {
		super(context);
	}

	/**
	 * The scroll view the list sits in.
	 */
	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	/**
	 * Caps the list's height at maxHeight pixels.
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int limit = maxHeight > 0 ? maxHeight : Integer.MAX_VALUE >> 2;
		// A ScrollView measures its child UNSPECIFIED, so only the cap applies there; otherwise
		// the smaller of the cap and the parent's size wins, e.g. a cap of 600 under AT_MOST 800
		// gives 600.
		if (mode != MeasureSpec.UNSPECIFIED) {
			limit = Math.min(limit, MeasureSpec.getSize(heightMeasureSpec));
		}
		// Measured AT_MOST the limit, the list takes the height of its rows up to the limit.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit,
				mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parentScrollView != null) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				parentScrollView.requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// Released on up or cancel, or the scroll view would stay unable to scroll after
				// the first touch on the list.
				parentScrollView.requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
