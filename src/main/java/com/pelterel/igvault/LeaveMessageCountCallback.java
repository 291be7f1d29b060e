/*
 * Reply handler for ManagerActivity's unread message count. It stores the server's error code on
 * the activity and shows the count as a badge when it is above zero. An expired session is sent to
 * the login screen.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

class LeaveMessageCountCallback implements FutureCallback<JsonObject> {
    final ManagerActivity managerActivity;

    LeaveMessageCountCallback(ManagerActivity activity) {
        managerActivity = activity;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        // Dismissed first, so the dialog closes on network errors and empty replies too, which
        // otherwise change nothing.
        managerActivity.dialog.dismiss();
        if (e == null && result != null) {
            managerActivity.error = result.get("error").getAsString();
            if (managerActivity.error.equals("ERR_SUCCESS")) {

                JsonObject data = result.getAsJsonObject("data");
                if (data != null) {
                    managerActivity.count = data.get("count").getAsInt();
                    // A count of zero leaves the badge as it was; it is never hidden here.
                    if (managerActivity.count > 0) {
                        managerActivity.countTextView.setVisibility(View.VISIBLE);
                        managerActivity.countTextView.setText(managerActivity.count + "");
                    }
                }

            }
            if (managerActivity.error.equals("ERR_TOKEN_FAIL")) {

                Intent i = new Intent(managerActivity, LoginActivity.class);
                managerActivity.startActivity(i);
                // The login transition is applied through the parent activity that hosts this one.
                managerActivity.getParent().overridePendingTransition(R.anim.login_anim, R.anim.other_anim);

            }

        }

    }
}
