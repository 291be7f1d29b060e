/*
 * Adapts the base wheel's changed callback: the default method casts the base wheel and calls the
 * number-wheel overload, so implementers write only that one, and the reporting wheel must be a
 * number wheel.
 */
package com.pelterel.igvault.view;

/**
 * Listener for the centred item of a number wheel. The wheel it builds on reports changes as
 * its own type; they are passed on here as the number wheel that made them.
 */
public interface WheelChangedListener extends com.pelterel.igvault.viewtime.OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);

	@Override
	default void onChanged(com.pelterel.igvault.viewtime.WheelView wheel, int oldValue, int newValue) {
		onChanged((WheelView) wheel, oldValue, newValue);
	}
}
