package com.pelterel.igvault;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.view.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.UndeliveredOrderAdapter;

/**
 * Merges one page of up to 10 undelivered orders into activity.listOrder. undeliveredPage is the 1-based
 * page to fill next.
 */
class OrderListCallback implements FutureCallback<JsonObject> {
    final DeliveryActivity activity;

    OrderListCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception exception, JsonObject jsonObject) {
        if (exception != null) {
            activity.progressDialog.dismiss();
            CustomDialogBuilder alertDialog = new CustomDialogBuilder(activity);
            alertDialog.setTitle(R.string.error).setMessage(R.string.alert_network_error);
            alertDialog.create().show();
            // Removing the adapter empties the list on a network failure, even if earlier pages
            // were loaded.
            activity.listViewRefresh.setAdapter(null);
        } else {
            if (jsonObject != null) {
                activity.error = jsonObject.get("error").getAsString();

                if (activity.error.equals("ERR_SUCCESS")) {
                    activity.filtersString = jsonObject.get("filter").getAsString();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("order");

                    if (jsonArray != null) {
                        // keep earlier pages so the current page can be placed after them
                        if (activity.listOrder == null) {
                            activity.listOrder = new ArrayList<HashMap<String, String>>();
                        }
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each order must carry all seven fields as strings; a missing field
                            // throws.
                            JsonObject json = (JsonObject) jsonArray.get(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("order_no", json.get("order_no").getAsString());
                            map.put("order_goodsname", json.get("order_goodsname").getAsString());
                            map.put("order_quantity", json.get("order_quantity").getAsString());
                            map.put("order_charactor", json.get("order_charactor").getAsString());
                            map.put("trade_mode", json.get("trade_mode").getAsString());
                            map.put("status", json.get("status").getAsString());
                            map.put("app_status", json.get("app_status").getAsString());

                            // pages hold 10 orders; each order goes to its page offset
                            if (activity.listOrder.size() > (activity.undeliveredPage - 1) * 10 + i) {
                                activity.listOrder.set((activity.undeliveredPage - 1) * 10 + i, map);
                            } else {
                                // ArrayList.add at an index needs index <= size, so a page can
                                // only land directly after the orders already held. For example,
                                // undeliveredPage 3 and i 4 give index 24, which needs 24 orders present.
                                activity.listOrder.add((activity.undeliveredPage - 1) * 10 + i, map);
                            }
                        }
                        // Nothing past the page just placed stays. For example, reloading page 1
                        // shrinks 25 held orders to 10, or to 5 if it now holds 5.
                        if (activity.listOrder.size() > (activity.undeliveredPage - 1) * 10 + jsonArray.size()) {
                            for (int i = activity.listOrder.size() - 1; i >= (activity.undeliveredPage - 1) * 10 + jsonArray.size(); i--) {
                                activity.listOrder.remove(i);
                            }
                        }
                        // A short page (fewer than 10 orders) keeps undeliveredPage, so the next load
                        // fetches that page again and overwrites it in place.
                        if (jsonArray.size() >= 10) {
                            activity.undeliveredPage++;
                        }

                    }
                    if (activity.listOrder != null) {
                        activity.fastUndeliverAdapter = new UndeliveredOrderAdapter(
                                activity, activity.listOrder, activity.mapUndeliver);
                        activity.listViewRefresh.setAdapter(activity.fastUndeliverAdapter);
                        activity.fastUndeliverAdapter.notifyDataSetChanged();
                        // With 10 or fewer orders the list scrolls to the top. Otherwise it
                        // scrolls to the first row of the last page; for example, row 10 after
                        // page 2 fills.
                        if(activity.listOrder.size()<11) {
                            activity.listViewRefresh.setSelection(0);
                        }else{
                            activity.listViewRefresh.setSelection((activity.listOrder.size() - 1) / 10 * 10);
                        }
                    }
                }
                // The codes differ, so only one of these separate checks can match.
                if (activity.error.equals("ERR_LIST_IS_NULL")) {
                    CustomDialogBuilder alertDialog = new CustomDialogBuilder(activity);
                    alertDialog.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
                    alertDialog.create().show();
                }
                if (activity.error.equals("ERR_TOKEN_LOG_IS_NULL")) {
                    activity.progressDialog.dismiss();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);

                }
            }

            activity.progressDialog.dismiss();
        }
    }
}
