/*
 * Forwards the header pull of either list to loadData(0), which restarts the shown tab at page 1
 * and reloads it.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnHeaderRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class CouponHeaderRefreshListener implements OnHeaderRefreshListener {
	
	final CouponActivity activity;

	CouponHeaderRefreshListener(CouponActivity couponActivity) {
        this.activity = couponActivity;
    }

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down at the header calls loadData(0); a footer pull uses 1.
		activity.loadData(0);
	}
}
