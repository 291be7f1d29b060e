/*
 * Keeps the shake activity's wheelScrolled flag true during a scroll. When the scroll ends it
 * clears the flag and updates the status once, which covers the changes skipped meanwhile.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.view.OnWheelScrollListener;
import com.pelterel.igvault.view.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
	final ShakeActivity shakeActivity;

	WheelScrollListener(ShakeActivity shakeActivity) {
		this.shakeActivity = shakeActivity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		shakeActivity.wheelScrolled = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		shakeActivity.wheelScrolled = false;
		shakeActivity.updateStatus();
	}
}
