package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnFooterRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class FooterRefreshListener2 implements OnFooterRefreshListener {
	
	final CouponActivity activity;

	FooterRefreshListener2(CouponActivity couponActivity) {
        this.activity = couponActivity;
    }

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up at the footer calls loadData(1); a header pull uses 0.
		activity.loadData(1);
	}
}
