/*
 * Refreshes the shake screen's status on a wheel change, except while wheelScrolled is set.
 * WheelScrollListener clears that flag and refreshes once when scrolling ends.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.view.OnWheelChangedListener;
import com.pelterel.igvault.view.WheelView;

class WheelChangeListener implements OnWheelChangedListener {
	final ShakeActivity shakeActivity;

	WheelChangeListener(ShakeActivity shakeActivity) {
		this.shakeActivity = shakeActivity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!shakeActivity.wheelScrolled) {
			shakeActivity.updateStatus();
		}
	}
}
