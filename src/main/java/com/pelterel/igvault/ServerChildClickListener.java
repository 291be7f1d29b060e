package com.pelterel.igvault;

import android.view.View;
import android.widget.ExpandableListView;

import com.pelterel.igvault.service.ServerClassInfo;

class ServerChildClickListener implements ExpandableListView.OnChildClickListener{
	final SelectYourServer serverActivity;

	ServerChildClickListener(SelectYourServer serverActivity) {
		this.serverActivity = serverActivity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Uses the server id of the child's own group, and the child position picks the item.
		serverActivity.postCartData(serverActivity.gameid,((ServerClassInfo) serverActivity.arraylistServer.get(groupPosition)).getServer_id()+"",childPosition);
		return false;
	}
}
