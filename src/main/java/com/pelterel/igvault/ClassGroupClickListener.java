/*
 * Handles group taps in the search screen's class list. It records the tapped group's class id on
 * the activity, then either collapses an open group or requests that group's data.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * Handles group taps in the class list of the search screen.
 */
class ClassGroupClickListener implements ExpandableListView.OnGroupClickListener{
	final SelectServerClasssSearch searchActivity;

	ClassGroupClickListener(SelectServerClasssSearch searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		// The id comes from the group row's R.id.gameid TextView and is trimmed, so leading or
		// trailing spaces never reach classid.
		TextView tv = (TextView) v.findViewById(R.id.gameid);
		// The class id is stored first because postData and later child taps read classid.
		searchActivity.classid = tv.getText().toString().trim();
		// Only a group that is not expanded triggers postData, which gets gameid and
		// server_idString from the activity along with the new classid.
		if (searchActivity.lView.isGroupExpanded(groupPosition)) {
			searchActivity.lView.collapseGroup(groupPosition);
		}else{
			searchActivity.postData(searchActivity.gameid, searchActivity.server_idString, searchActivity.classid, groupPosition);
		}
		// Returning false lets the list run its own expand or collapse for the tap.
		return false;

	}
}
