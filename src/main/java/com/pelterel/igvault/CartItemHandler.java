/*
 * On any message, removes the item at the adapter's last_position from the list data and redraws
 * the list.
 */
package com.pelterel.igvault;

import android.os.Handler;
import android.os.Message;

class CartItemHandler extends Handler{
	final CartAdapter adapter;

	CartItemHandler(CartAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
	public void handleMessage(Message msg) {
		adapter.data.remove(adapter.last_position);
		adapter.notifyDataSetChanged();
	}
}
