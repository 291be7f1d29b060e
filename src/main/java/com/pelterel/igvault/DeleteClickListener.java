/*
 * Asks the user to confirm removing a cart item. OK passes the item to DeleteConfirmListener,
 * which sends the delete request, and Cancel only closes the dialog.
 */
package com.pelterel.igvault;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

class DeleteClickListener implements View.OnClickListener {
	
	final CartAdapter adapter;
    private final ViewGroup parent;
	private final JsonObject obj;

	DeleteClickListener(CartAdapter adapter, ViewGroup parent, JsonObject obj) {
        this.adapter = adapter;
        this.parent = parent;
        this.obj = obj;
    }

	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(parent.getContext());
		builder.setMessage(R.string.remove_cart_item_alert);
		// The dialog uses the list's context, so it appears over the cart screen.
		builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, obj)).setNegativeButton(R.string.cancel, null).create().show();				
	}
}
