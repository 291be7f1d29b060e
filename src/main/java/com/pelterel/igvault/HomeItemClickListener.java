/*
 * Opens the next screen for a tapped game/server row. Hidden text views in the row give gameid and
 * serviceid, which are looked up in app.getGames(); the matching game's server list and that
 * server's class name map are stored on HomeActivity. A null map leads to SelectYourServer with
 * the server list, otherwise SelectServerClasssSearch receives the map.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity homeActivity;

	HomeItemClickListener(HomeActivity activity) {
		this.homeActivity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tv_gameid = (TextView) view.findViewById(R.id.gameid);
		TextView tv_serviceid = (TextView) view.findViewById(R.id.serviceid);
		TextView tv_game_name = (TextView) view.findViewById(R.id.includegame);
		TextView tv_server_name = (TextView) view.findViewById(R.id.textname);
		// These ids go through Integer.parseInt below, so the text views must hold plain integers;
		// trim strips surrounding whitespace first.
		String gameid = tv_gameid.getText().toString().trim();
		String serviceid = tv_serviceid.getText().toString().trim();
		String server_name = tv_server_name.getText().toString().trim();
		String game_name = tv_game_name.getText().toString().trim();
		// arraylistServer and listArrayList are assigned only when ids match; if no game or server
		// matches, they keep whatever an earlier tap left in them.
		for (int j = 0; j < homeActivity.app.getGames().size(); j++) {
			if (homeActivity.app.getGames().get(j).getGame_id() == Integer
					.parseInt(gameid)) {
				homeActivity.arraylistServer = homeActivity.app.getGames().get(j)
						.getServer();
				for (int i = 0; i < homeActivity.app.getGames().get(j)
						.getServer().size(); i++) {
					if (homeActivity.app.getGames().get(j).getServer().get(i)
							.getServer_id() == Integer.parseInt(serviceid)) {
						if (homeActivity.app.getGames().get(j).getServer().get(i)
								.getClassNameMap() != null) {
							homeActivity.listArrayList = homeActivity.app.getGames()
									.get(j).getServer().get(i).getClassNameMap();
						} else {
							homeActivity.listArrayList = null;
						}

						// Both breaks stop at the first match, so a duplicate game or server id
						// later in the lists is never reached.
						break;
					}
				}
				break;
			}
		}
		// The null test picks the screen: a server with no class name map opens the server picker.
		if (homeActivity.listArrayList == null) {
			Intent intent = new Intent();
			intent.setClass(homeActivity, SelectYourServer.class);
			intent.putExtra("game_name", game_name);
			intent.putExtra("game_id", gameid);
			intent.putExtra("service_id", serviceid);
			intent.putExtra("servicename", homeActivity.arraylistServer);
			homeActivity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(homeActivity, SelectServerClasssSearch.class);
			intent.putExtra("listdata", homeActivity.listArrayList);
			// server_name carries the includegame text and game_name carries the textname text,
			// which is the reverse of the keys used for SelectYourServer.
			intent.putExtra("server_name", game_name);
			intent.putExtra("game_name", server_name);
			intent.putExtra("gameid", gameid);
			intent.putExtra("server_id", serviceid);
			homeActivity.startActivity(intent);
		}
	}

}
