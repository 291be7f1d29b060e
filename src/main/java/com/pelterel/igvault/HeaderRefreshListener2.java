package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnHeaderRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class HeaderRefreshListener2 implements OnHeaderRefreshListener {
	
	final CouponActivity activity;

	HeaderRefreshListener2(CouponActivity couponActivity) {
        this.activity = couponActivity;
    }

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down at the header calls loadData(0); a footer pull uses 1.
		activity.loadData(0);
	}
}
