/*
 * Opens server selection for a tapped game. It passes the game's name and id, read from the row's
 * text views, and its server info, taken from the list currently shown.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelterel.igvault.service.GameInfo;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChekoutActivity activity;

	GameItemClickListener(ChekoutActivity chekoutActivity) {
        this.activity = chekoutActivity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView textView = (TextView) view.findViewById(R.id.gamename);
		String game_id = ((TextView) view.findViewById(R.id.gameid)).getText().toString().trim();
		String game_name = textView.getText().toString().trim();
		
		// checkoutMode 0 means the hot games list and 1 means all games. TabCheckedListener sets
		// it together with the matching adapter.
		switch (activity.checkoutMode) {
		case 0:		//hot
			if (!textView.equals("")) {
				Intent intent = new Intent(activity,SelectYourServer.class);
				// Position indexes the app's hot games list. This only lines up because the hot
				// adapter was built from that same list.
				intent.putExtra("servicename", ((GameInfo) activity.app.getHotGames().get(position)).getServer());
				intent.putExtra("game_name", game_name);
				intent.putExtra("game_id", game_id);
				activity.startActivity(intent);
			}
			break;
		case 1:		//all
			if (!textView.equals("")) {
				Intent intent = new Intent(activity,SelectYourServer.class);
				// Here position indexes the full games list, matching the all-games adapter.
				intent.putExtra("servicename", ((GameInfo) activity.app.getGames().get(position)).getServer());
				intent.putExtra("game_name", game_name);
				intent.putExtra("game_id", game_id);
				activity.startActivity(intent);
				}
			break;
		default:
			break;
		}
	}
}
