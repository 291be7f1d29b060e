/*
 * Expands or changes a history row on tap, but only for entries whose JSON "step" is 3 or higher;
 * lower steps ignore the tap.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;

import java.util.HashMap;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryActivity historyActivity;

	HistoryItemClickListener(HistoryActivity activity) {
		this.historyActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row is a map holding the order JSON under "obj", and position is used directly as
		// the index into historyList.
		HashMap<String, Object> historyHash = historyActivity.historyList
				.get(position);
		JsonObject obj = ((JsonObject) historyHash.get("obj")).getAsJsonObject();
		int status = obj.get("step").getAsInt();
		// For example step 2 leaves the row untouched, while step 3 or 4 has the adapter change
		// that row.
		if (status >= 3) {
			historyActivity.adapter.changeView(position);
		}
	}

}
