/*
 * After the user confirms a delete, this shows the progress dialog and posts the item's itemid and
 * the user's token to the delete URL, with a 15-second timeout. The JSON reply goes to
 * DeleteResponseCallback, which dismisses the dialog.
 */
package com.pelterel.igvault;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final DeleteClickListener parent;
    private final JsonObject obj;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, JsonObject obj) {
        this.parent = deleteClickListener;
        this.obj = obj;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.activity.progressDialog.show();
		Ion.with(parent.adapter.context,(String) AllPostURL.singlelist.get("POSTDELETESHOPING"))
		.setTimeout(15000)
		.setBodyParameter("itemid", obj.get("itemid").getAsString())
		.setBodyParameter("token", parent.adapter.activity.app.getInfo().getToken())
		.asJsonObject()
		.setCallback(new DeleteResponseCallback(this));
	}
}
