package com.pelterel.igvault;

import android.view.View;
import android.widget.ExpandableListView;

class ServerChildClickListener implements ExpandableListView.OnChildClickListener{
	final SelectYourServer serverActivity;

	ServerChildClickListener(SelectYourServer serverActivity) {
		this.serverActivity = serverActivity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Uses the server id saved by the last group tap, and the child position picks the item.
		serverActivity.postCartData(serverActivity.gameid,serverActivity.server_idString,childPosition);
		return false;
	}
}
