package com.pelterel.igvault;

import android.view.MotionEvent;
import android.view.View;

/**
 * Puts the home screen into search mode on a touch of the watched view: the shake button gets the
 * cancel background, searching is set, the result list appears at height 1000 inside the scroll
 * view, and view_layout is hidden. Returning false lets the touch carry on to the view.
 */
class HomeTouchListener implements View.OnTouchListener {
	final HomeActivity homeActivity;

	HomeTouchListener(HomeActivity activity) {
		this.homeActivity = activity;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 homeActivity.btn_shake
		 .setBackgroundResource(R.drawable.home_annuler);
		 homeActivity.searching = true;
		 homeActivity.homeListView.setVisibility(View.VISIBLE);
		 homeActivity.homeListView.setParentScrollView(homeActivity.scrollView);
		 homeActivity.homeListView.setMaxHeight(1000);
		 homeActivity.view_layout.setVisibility(View.GONE);
		return false;
	}

}
