package com.pelterel.igvault;

import android.view.View;
import android.widget.RadioGroup;

class CouponTabListener implements RadioGroup.OnCheckedChangeListener {
	
	final CouponActivity activity;

	CouponTabListener(CouponActivity couponActivity) {
		activity = couponActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Coupon shows the coupon list and its refresh view, and point shows the point list. currentTab
		// is set before the data loads: 0 for coupon, 1 for point.
		switch (checkedId) {
		case R.id.coupon: 		//coupon
			activity.mPullToRefreshView.setVisibility(View.GONE);
			activity.mPullToRefreshViewcou.setVisibility(View.VISIBLE);
			activity.lv_coupon.setVisibility(View.VISIBLE);
			activity.lv_point.setVisibility(View.GONE);
			activity.currentTab = 0;
			activity.initCouponData();
			break;
		case R.id.point:		//point
			activity.mPullToRefreshView.setVisibility(View.VISIBLE);
			activity.mPullToRefreshViewcou.setVisibility(View.GONE);
			activity.lv_coupon.setVisibility(View.GONE);
			activity.lv_point.setVisibility(View.VISIBLE);
			activity.currentTab = 1;
			activity.initPointData();
			break;
		default:
			break;
		}
	}
}
