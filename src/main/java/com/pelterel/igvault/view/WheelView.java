/*
 * Exposes the inherited wheel's adapter, cyclic flag, interpolator and an item-counted scroll, all
 * working on the protected state of the base wheel.
 */
package com.pelterel.igvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.pelterel.igvault.viewtime.WheelViewAdapter;

/**
 * The number wheel of the shake screen: the delivery-time wheel with the calls ShakeActivity
 * makes. Its listeners (WheelChangedListener, WheelScrollingListener) are told with this wheel.
 */
public class WheelView extends com.pelterel.igvault.viewtime.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context) {
		super(context);
	}

	/**
	 * Shows the items of adapter.
	 */
	public void setAdapter(WheelViewAdapter adapter) {
		setViewAdapter(adapter);
	}

	/**
	 * With isCyclic the first item follows the last one, round and round.
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		// Passing false keeps the reused views and the item height; only the items shown are made
		// again, now wrapping round or not.
		invalidateWheel(false);
	}

	/**
	 * Sets the curve of the following scrolls.
	 */
	public void setInterpolator(Interpolator interpolator) {
		// The scroller stops any scroll under way to take the new curve.
		scroller.setInterpolator(interpolator);
	}

	/**
	 * Scrolls the wheel by itemsToScroll items (negative: back towards the earlier ones) in time
	 * milliseconds. The changing listeners are told of each item passed, and the scrolling
	 * listeners of the start and of the end once the last item has settled.
	 */
	public void scroll(int itemsToScroll, int time) {
		// Items become pixels through the measured item height, and the current offset is added: 3
		// items of 40 px with an offset of 10 give 130 px.
		scroller.scroll(itemsToScroll * getItemHeight() + scrollingOffset, time);
	}
}
