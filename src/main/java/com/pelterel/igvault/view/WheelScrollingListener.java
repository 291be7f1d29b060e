/*
 * Adapts the base wheel's scroll callbacks the same way: each default method casts the base wheel
 * and calls the number-wheel overload, so only the two overloads need writing. The casts need the
 * reporting wheel to be a number wheel.
 */
package com.pelterel.igvault.view;

/**
 * Listener for the scrolls of a number wheel. The wheel it builds on reports them as its own
 * type; they are passed on here as the number wheel that scrolled.
 */
public interface WheelScrollingListener extends com.pelterel.igvault.viewtime.OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

	@Override
	default void onScrollingStarted(com.pelterel.igvault.viewtime.WheelView wheel) {
		onScrollingStarted((WheelView) wheel);
	}

	@Override
	default void onScrollingFinished(com.pelterel.igvault.viewtime.WheelView wheel) {
		onScrollingFinished((WheelView) wheel);
	}
}
