/*
 * Fills the server list with gold price rows and opens the group that was tapped. Each entry of
 * the reply's "gold" array becomes a map of five string fields, stored in the activity's listGold.
 * The adapter is rebuilt over arraylistServer with those rows. After any reply that is not an
 * exception, the dialog closes and the captured group is scrolled to and expanded.
 */
package com.pelterel.igvault;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ServerClassAdapter;

class ServerGoldCallback implements FutureCallback<JsonObject> {
	final SelectYourServer serverActivity;

	private final int groupPosition;

	ServerGoldCallback(SelectYourServer serverActivity,int groupPosition) {
		this.serverActivity = serverActivity;
		this.groupPosition=  groupPosition;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if (e != null) {
			serverActivity.dialog.dismiss();
			CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(serverActivity);
			customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error);
			customDialogBuilder.create().show();
			// On a network failure the list is rebuilt without gold data and the group is left
			// unexpanded, because the method returns early.
			serverActivity.serverNameAdapter = new ServerClassAdapter(serverActivity,serverActivity.arraylistServer, null);   
			serverActivity.lView.setAdapter(serverActivity.serverNameAdapter);   
			return;
		}
		if (result != null) {
			// Prints the whole reply to standard output.
			System.out.println("arg1.size()" + result);
			JsonArray array = result.getAsJsonArray("gold");
			// listGold is replaced before the check, and the else branch sets it to null, so rows
			// from an earlier reply never remain.
			serverActivity.listGold = new ArrayList<Map<String, String>>();
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					// Each element is cast to an object, and the five keys are read unchecked.
					JsonObject classObject = (JsonObject) array.get(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("amount", classObject.get("amount").getAsString());
					map.put("unit", classObject.get("unit").getAsString());
					map.put("unit_name", classObject.get("unit_name").getAsString());
					map.put("price", classObject.get("price").getAsString());
					map.put("currency", classObject.get("currency").getAsString());
					serverActivity.listGold.add(map);
				}
			}else{
				CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(serverActivity);
				customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
				customDialogBuilder.create().show();
				serverActivity.listGold = null;
			}
			// Reached on both branches, so a reply without the array still rebuilds the adapter,
			// with null gold data.
			serverActivity.serverNameAdapter = new ServerClassAdapter(serverActivity,serverActivity.arraylistServer,serverActivity.listGold);
			serverActivity.lView.setAdapter(serverActivity.serverNameAdapter);
		}
		// These lines also run for a null result, which selects and expands the group in whatever
		// adapter is already set.
		serverActivity.dialog.dismiss();
		serverActivity.lView.setSelection(groupPosition);
		serverActivity.lView.expandGroup(groupPosition);
		
	}
}
