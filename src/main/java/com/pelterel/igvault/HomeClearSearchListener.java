/*
 * Clear button for the search box: empties the text, hides the empty-state view and sets a
 * ServiceListAdapter built over null, so the result list shows nothing.
 */
package com.pelterel.igvault;

import android.view.View;

import unnamed.ServiceListAdapter;

class HomeClearSearchListener implements View.OnClickListener {
	final HomeActivity homeActivity;

	HomeClearSearchListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		homeActivity.autocomplete.setText("");
		homeActivity.empty.setVisibility(View.GONE);
		homeActivity.autocompleAdapter = new ServiceListAdapter(homeActivity,
				null);
		homeActivity.homeListView.setAdapter(homeActivity.autocompleAdapter);

	}

}
