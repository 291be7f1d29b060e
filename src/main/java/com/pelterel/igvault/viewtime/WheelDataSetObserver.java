/*
 * Passes adapter data-set events on to its wheel: a change calls invalidateWheel(false), and an
 * invalidation calls invalidateWheel(true).
 */
package com.pelterel.igvault.viewtime;

import android.database.DataSetObserver;

class WheelDataSetObserver extends DataSetObserver{
	
	final WheelView wheelView;
	WheelDataSetObserver(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	@Override
	public void onChanged() {
		wheelView.invalidateWheel(false);
	}
	
	@Override
	public void onInvalidated() {
		wheelView.invalidateWheel(true);
	}
}
