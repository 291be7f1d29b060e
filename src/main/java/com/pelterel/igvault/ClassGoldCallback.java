/*
 * Handles the gold price reply for one server group of SelectServerClasss. It rebuilds the
 * activity's expandable list from SelectYourServer.listArrayList plus the parsed prices. When the
 * request failed or the reply lacks "gold", it rebuilds the list with no prices instead. Whatever
 * arrives, the progress dialog is left dismissed.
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

class ClassGoldCallback implements FutureCallback<JsonObject> {
    final SelectServerClasss selectServerActivity;
    /**
     * The group whose prices were asked for; it is expanded once they arrive.
     */
    private final int groupPosition;

    ClassGoldCallback(SelectServerClasss activity, int groupPosition) {
        selectServerActivity = activity;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        if (e != null) {
            // The dialog is dismissed before the error shows, and the list is still rebuilt with a
            // null gold list so the classes stay visible without prices.
            selectServerActivity.dialog.dismiss();
            CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(selectServerActivity);
            customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_network_error);
            customDialogBuilder.create().show();
            selectServerActivity.classNameAdapter = new GameClassAdapter(selectServerActivity, SelectYourServer.listArrayList, null);
            selectServerActivity.lView.setAdapter(selectServerActivity.classNameAdapter);

        } else {
            if (result != null) {

                JsonArray dataArray = result.getAsJsonArray("gold");

                if (dataArray != null) {
                    // A fresh list replaces any earlier one, so prices from a group asked for
                    // before are not kept.
                    selectServerActivity.listGold = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject goldObj = (JsonObject) dataArray.get(i);
                        Map<String, Object> mGold = new HashMap<String, Object>();
                        // Every field is read as a string, so values such as price keep the
                        // server's own formatting.
                        mGold.put("amount", goldObj.get("amount").getAsString());
                        mGold.put("unit", goldObj.get("unit").getAsString());
                        mGold.put("unit_name", goldObj.get("unit_name").getAsString());
                        mGold.put("price", goldObj.get("price").getAsString());
                        mGold.put("currency", goldObj.get("currency").getAsString());
                        selectServerActivity.listGold.add(mGold);
                    }
                    // A new adapter starts with every group collapsed, hence expandGroup right
                    // after setAdapter.
                    selectServerActivity.classNameAdapter = new GameClassAdapter(selectServerActivity, SelectYourServer.listArrayList, selectServerActivity.listGold);
                    selectServerActivity.lView.setAdapter(selectServerActivity.classNameAdapter);
                    selectServerActivity.lView.expandGroup(groupPosition);

                } else {
                    // A reply without "gold" gets the internal-error message rather than the
                    // network one.
                    CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(selectServerActivity);
                    customDialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
                    customDialogBuilder.create().show();
                    selectServerActivity.classNameAdapter = new GameClassAdapter(selectServerActivity, SelectYourServer.listArrayList, null);
                    selectServerActivity.lView.setAdapter(selectServerActivity.classNameAdapter);
                }

            }
            selectServerActivity.dialog.dismiss();
        }
    }
}
