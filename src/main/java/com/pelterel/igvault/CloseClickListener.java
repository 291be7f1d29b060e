/*
 * Closes the search screen on click by finishing the activity passed in at construction.
 */
package com.pelterel.igvault;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final SelectServerClasssSearch searchActivity;

	CloseClickListener(SelectServerClasssSearch searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		searchActivity.finish();
	}
}
