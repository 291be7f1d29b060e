/*
 * Back button for the history screen: finishing HistoryActivity closes it without setting a
 * result.
 */
package com.pelterel.igvault;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
	final HistoryActivity historyActivity;

	HistoryBackClickListener(HistoryActivity activity) {
		this.historyActivity = activity;
	}

	@Override
	public void onClick(View v) {
		historyActivity.finish();
	}

}
