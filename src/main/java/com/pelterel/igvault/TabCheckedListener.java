/*
 * Switches the game list between hot games and all games. For each tab it sets checkoutMode and
 * installs a new adapter over the matching app list.
 */
package com.pelterel.igvault;

import android.widget.RadioGroup;

import unnamed.GameItemAdapter;
import unnamed.GameListAdapter;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	final ChekoutActivity activity;

	TabCheckedListener(ChekoutActivity chekoutActivity) {
        this.activity = chekoutActivity;
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch (checkedId) {
		case R.id.hot:
			// checkoutMode must change together with the adapter. GameItemClickListener uses it to
			// choose which list the tapped position indexes.
			activity.checkoutMode = 0;
			activity.hotAdapter = new GameItemAdapter(activity, activity.app.getHotGames());
			activity.chekout_lv.setAdapter(activity.hotAdapter);
			activity.hotAdapter.notifyDataSetChanged();
			break;
		case R.id.all:
			activity.checkoutMode = 1;
			// A fresh adapter is built on each switch, so it reflects the app's current games
			// list.
			activity.allGamesAdapter = new GameListAdapter(activity, activity.app.getGames());
			activity.chekout_lv.setAdapter(activity.allGamesAdapter);
			activity.allGamesAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
