/*
 * Forwards the footer pull of either list on the coupon screen to loadData(1), which asks for the
 * shown tab's stored page.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnFooterRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class CouponFooterRefreshListener implements OnFooterRefreshListener {
	
	final CouponActivity activity;

	CouponFooterRefreshListener(CouponActivity couponActivity) {
        this.activity = couponActivity;
    }

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up at the footer calls loadData(1); a header pull uses 0.
		activity.loadData(1);
	}
}
