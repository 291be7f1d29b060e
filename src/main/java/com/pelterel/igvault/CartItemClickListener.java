/*
 * On a cart row tap, has the cart adapter change that row's view, then binds the checkout button
 * found in that tapped row to a new CartCheckoutListener built around this listener.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

class CartItemClickListener implements AdapterView.OnItemClickListener {
	final CartActivity cartActivity;

	CartItemClickListener(CartActivity activity) {
		this.cartActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		cartActivity.cart_Adapter.changeView(position);
		Button cart_chekout = (Button) view.findViewById(R.id.cart_chekout);
		cart_chekout.setOnClickListener(new CartCheckoutListener(this));
	}

}
