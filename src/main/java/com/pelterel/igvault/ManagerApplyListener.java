/*
 * Handles the apply-for-manager button. Without stored manager info, it posts the user's token and
 * language to the POSTAPPLYMANAGEHEAD URL with ManagerRequest as the callback; otherwise it goes
 * straight to the success screen.
 */
package com.pelterel.igvault;

import android.view.View;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;

class ManagerApplyListener implements View.OnClickListener {
    final ManagerRequest managerRequest;

    ManagerApplyListener(ManagerRequest request) {
        managerRequest = request;
    }

    @Override
    public void onClick(View v) {
        if (managerRequest.app.getManager_info() == null) {
            managerRequest.dialog.show();
            // app.getInfo() must be non-null here, because its token is read while the request is
            // built.
            Ion.with(managerRequest, AllPostURL.singlelist.get("POSTAPPLYMANAGEHEAD"))
                    .setTimeout(15000)
                    .setBodyParameter("token", managerRequest.app.getInfo().getToken())
                    .setBodyParameter("language", managerRequest.app.getLanguage())
                    .asJsonObject()
                    .setCallback(managerRequest);
        } else {
            managerRequest.startActivity(managerRequest.intent_success);
            managerRequest.finish();
        }

    }
}
