/*
 * Handles a tap on a server group. If the server entry has a class name map, the map is placed in
 * the static SelectYourServer.listArrayList, and SelectServerClasss opens with the server and game
 * ids and names. Otherwise the tap toggles the group: an open group collapses, and a closed one
 * asks the activity to load gold rows through postData.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelterel.igvault.service.ServerClassInfo;

class ServerGroupClickListener implements ExpandableListView.OnGroupClickListener{
	final SelectYourServer serverActivity;

	ServerGroupClickListener(SelectYourServer serverActivity) {
		this.serverActivity = serverActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		TextView serverIdText = (TextView) v.findViewById(R.id.gameid);
		TextView serverNameText = (TextView) v.findViewById(R.id.gamename);
		// The server id is taken from the tapped row's text view, not from arraylistServer, and is
		// stored on the activity for later requests.
		serverActivity.server_idString = serverIdText.getText().toString().trim();
		String server_nameString = serverNameText.getText().toString().trim();
		if (((ServerClassInfo) serverActivity.arraylistServer.get(groupPosition)).getClassNameMap() != null) {
			SelectYourServer.listArrayList = ((ServerClassInfo) serverActivity.arraylistServer.get(groupPosition)).getClassNameMap();
			Intent intent=new Intent();
			intent.setClass(serverActivity, SelectServerClasss.class);
			intent.putExtra("server_id", serverActivity.server_idString);
			intent.putExtra("server_name", server_nameString);
			intent.putExtra("gameid", serverActivity.gameid);
			intent.putExtra("gamename", serverActivity.gameName);
			serverActivity.startActivity(intent);
		}else {
			if (serverActivity.lView.isGroupExpanded(groupPosition)) {
				serverActivity.lView.collapseGroup(groupPosition);
			}else{
				// Expansion happens later, in the reply handler, once the data has arrived.
				serverActivity.postData(serverActivity.gameid, serverActivity.server_idString, groupPosition);
			}
		}
		// Returning false leaves the click unhandled, so the list's default group click handling
		// runs too.
		return false;
	}
}
