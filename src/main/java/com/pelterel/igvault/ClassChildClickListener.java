/*
 * Handles taps on child rows of the search screen's class list by asking the activity to post cart
 * data for the tapped item.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.ExpandableListView;

class ClassChildClickListener implements ExpandableListView.OnChildClickListener{
	final SelectServerClasssSearch searchActivity;

	ClassChildClickListener(SelectServerClasssSearch searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Uses the classid saved by the last group tap, and the child position picks the item.
		searchActivity.postCartData(searchActivity.gameid,searchActivity.server_idString,searchActivity.classid, childPosition);
		// Returning false reports that this listener did not consume the click.
		return false;
	}
}
