/*
 * Shake button of the home tab, which also serves as the cancel button while search results are
 * shown.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

class HomeShakeListener implements View.OnClickListener {
	final HomeActivity homeActivity;

	HomeShakeListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// While searching the button cancels the search; otherwise it opens the shake screen.
		if (homeActivity.searching) {
			// Clearing the text, swapping the lists back, restoring the shake icon and resetting
			// searching together return the tab to its normal state.
			homeActivity.autocomplete.setText("");
			homeActivity.homeListView.setVisibility(View.GONE);
			homeActivity.view_layout.setVisibility(View.VISIBLE);
			homeActivity.btn_shake.setBackgroundResource(R.drawable.home_shake);
			homeActivity.searching = false;
		} else {
			homeActivity.startActivity(new Intent(homeActivity, ShakeActivity.class));
		}
	}

}
