/*
 * Turns the account manager reply into an AgentProfile on the application object, clearing it when
 * none can be made, and tells LoginActivity's handler with message 1 when login may go on.
 */
package com.pelterel.igvault;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.entity.AgentProfile;

class LoginManagerInfoCallback implements FutureCallback<JsonObject> {
    final LoginActivity loginActivity;

    LoginManagerInfoCallback(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        if (e != null) {
            loginActivity.app.setManager_info(null);
            loginActivity.handler.sendEmptyMessage(1);
        } else if (result != null) {
            // Only the "error" value "ERR_SUCCESS" counts as success.
            String errorStr = result.get("error").getAsString();
            if (errorStr.equals("ERR_SUCCESS")) {
                JsonObject manager_info = null;
                if (result.get("data").isJsonObject()) {
                    manager_info = result.getAsJsonObject("data");
                    AgentProfile mInfo = new AgentProfile();
                    mInfo.setInfo(manager_info);
                    loginActivity.app.setManager_info(mInfo);
                } else {
                    // A "data" value that is not an object clears the profile, but login still
                    // goes on.
                    loginActivity.app.setManager_info(null);
                }
                loginActivity.handler.sendEmptyMessage(1);
            } else {
                // A server error shows a dialog and sends no handler message.
                loginActivity.dialogBuilder.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error).create().show();
                loginActivity.app.setManager_info(null);
            }
        } else {
            // With neither an error nor a result, only the progress dialog closes.
            loginActivity.dialog.dismiss();
        }
    }
}
