/*
 * Loads gold price rows into the search screen's expandable list and opens the group that was
 * tapped. Each entry of the reply's "gold" array becomes a map of five string fields. The adapter
 * is then rebuilt over the shared HomeActivity.listArrayList groups, with these rows as the gold
 * data. On a network failure, or a reply without the array, an error dialog appears and the
 * adapter is rebuilt with null gold data instead.
 */
package com.pelterel.igvault;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.GameClassAdapter;

class GoldListCallback implements FutureCallback<JsonObject>{
	final SelectServerClasssSearch searchActivity;
	private final int groupPosition;

	GoldListCallback(SelectServerClasssSearch selectServerClasssSearch,int groupPosition) {
		searchActivity = selectServerClasssSearch;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if(e != null){
			searchActivity.dialog.dismiss();
			CustomDialogBuilder customDialogBuilderNet= new CustomDialogBuilder(searchActivity);
			customDialogBuilderNet.setTitle(R.string.error).setMessage(R.string.alert_network_error);
			customDialogBuilderNet.create().show();
			// Rebuilding with null gold keeps the group list on screen even though no prices
			// loaded.
			searchActivity.classNameAdapter = new GameClassAdapter(searchActivity,HomeActivity.listArrayList , null);
			searchActivity.lView.setAdapter(searchActivity.classNameAdapter);
			return;
		}
		if(result != null){
			JsonArray array = result.getAsJsonArray("gold");
			if(array != null){
				// A fresh list is made for each reply, so rows loaded for an earlier group are
				// dropped.
				searchActivity.listGold = new ArrayList<Map<String, String>>();
				for (int i = 0; i < array.size(); i++) {
					// Each element is cast to an object, and all five keys are read without a
					// presence check.
					JsonObject classObject = (JsonObject) array.get(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("amount", classObject.get("amount").getAsString());
					map.put("unit", classObject.get("unit").getAsString());
					map.put("unit_name", classObject.get("unit_name").getAsString());
					map.put("price", classObject.get("price").getAsString());
					map.put("currency", classObject.get("currency").getAsString());
					searchActivity.listGold.add(map);
				}
				searchActivity.classNameAdapter = new GameClassAdapter(searchActivity,HomeActivity.listArrayList , searchActivity.listGold);
				searchActivity.lView.setAdapter(searchActivity.classNameAdapter);
				// groupPosition is the group captured when the request was made, so it is the
				// group that opens.
				searchActivity.lView.expandGroup(groupPosition);
			}else{
				CustomDialogBuilder customDialogBuilder= new CustomDialogBuilder(searchActivity);
				customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
				customDialogBuilder.create().show();
				searchActivity.classNameAdapter = new GameClassAdapter(searchActivity,HomeActivity.listArrayList , null);
				searchActivity.lView.setAdapter(searchActivity.classNameAdapter);
			}
		}
		// Reached for a null result too, so the progress dialog closes on every path.
		searchActivity.dialog.dismiss();
	}
}
