/*
 * Redeclares both scroll callbacks with the number wheel, so implementers get the wheel already
 * cast.
 */
package com.pelterel.igvault.view;

/**
 * Number wheel scroll listener: onScrollingStarted() is called when a scroll starts and
 * onScrollingFinished() when it has ended and the centred item has settled.
 */
public interface OnWheelScrollListener extends WheelScrollingListener {

	@Override
	void onScrollingStarted(WheelView wheel);

	@Override
	void onScrollingFinished(WheelView wheel);
}
