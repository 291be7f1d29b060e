/*
 * Shows the cart in cart_lv and sends amount changes for its rows. Both requests post the session
 * token and show the inherited dialog first. Their replies go to CartResponseCallback and
 * CartItemCallback, which work on this activity's list and fields. Row clicks and the close button
 * are handled by CartItemClickListener and CartCloseListener.
 */
package com.pelterel.igvault;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cart: one row per cart item, each kept as {"obj": item}. It is loaded on every resume while
 * signed in; signed out it stays empty. The "itemid" extra names the row to open in edit mode.
 */
public class CartActivity extends MyBaseActivity {

	IGVaultApplication app;
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	ListView cart_lv;
	CartAdapter cart_Adapter;
	int num;
	String error = "";
	ProgressDialog progressDialog;
	int amountNum, maxAmount, minAmount;
	private Button cart_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_main);
		app = (IGVaultApplication) getApplication();
		// progressDialog is the same object as the inherited dialog, so showing or dismissing
		// either acts on one dialog.
		progressDialog = dialog;
		cart_lv = (ListView) findViewById(R.id.cart_lv);
		cart_close = (Button) findViewById(R.id.cart_close);
		cart_lv.setOnItemClickListener(new CartItemClickListener(this));
		cart_close.setOnClickListener(new CartCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (IGVaultApplication) getApplication();
		// The null check comes first so getToken() is never called on a missing account; an empty
		// token counts as signed out.
		if (app.getInfo() != null && !app.getInfo().getToken().equals("")) {
			postCartData();
		} else {
			// list lives across resumes, so clearing it drops any cart left from an earlier
			// sign-in before the empty adapter is set.
			list.clear();
			cart_Adapter = new CartAdapter(this, this, list);
			cart_lv.setAdapter(cart_Adapter);
		}
	}

	/**
	 * Asks for the signed-in customer's cart; CartResponseCallback fills the list.
	 */
	void postCartData() {
		dialog.show();
		// The request times out after 15000 ms, and prices are always asked for in EUR, whatever
		// the language.
		Ion.with(this, (String) AllPostURL.singlelist.get("POSTCART"))
		.setTimeout(15000)
		.setBodyParameter("token", app.getInfo().getToken())
		.setBodyParameter("currency", "EUR")
		.asJsonObject()
		.setCallback(new CartResponseCallback(this));
	}

	/**
	 * Sends a row's new amount; CartItemCallback puts the returned item back at position.
	 */
	void postChangeNumCartData(String itemid, String amount, int position) {
		dialog.show();
		// position is carried to the callback so that only that row is replaced and the whole cart
		// is not reloaded.
		Ion.with(this, (String) AllPostURL.singlelist.get("POSTUPDATESHOPING"))
		.setTimeout(15000)
		.setBodyParameter("token", app.getInfo().getToken())
		.setBodyParameter("itemid", itemid)
		.setBodyParameter("amount", amount)
		.asJsonObject()
		.setCallback(new CartItemCallback(this, position));
	}
}
