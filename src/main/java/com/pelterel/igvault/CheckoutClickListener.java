/*
 * Opens CommonWebView on the order URL from AllPostURL's map for one cart item. It passes the URL
 * as "URLString" and a post string under "postdate", built from the item's itemid and the user's
 * name. The item is the JSON captured when the row was bound.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelterel.igvault.service.AllPostURL;

class CheckoutClickListener implements View.OnClickListener {
	
	final CartAdapter adapter;
    private final JsonObject obj;

    CheckoutClickListener(CartAdapter adapter, JsonObject obj) {
        this.adapter = adapter;
        this.obj = obj;
    }

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		/* 指定intent要启动的类 */
		intent.setClass(adapter.context, CommonWebView.class);
		/* 通过intent存储需要传递的数据 */
		intent.putExtra("URLString", (String) AllPostURL.singlelist.get("URL_ORDER"));
		// itemid must be numeric or parseInt throws. For example, itemid 42 gives
		// "&currency=EUR&submit_itemid=42&nick=<name>", the name form-encoded.
		intent.putExtra("postdate", "&currency=EUR&submit_itemid="+Integer.parseInt(obj.get("itemid").getAsString().trim())+"&nick="+Uri.encode(adapter.activity.app.getInfo().getName()));
		/* 调用activity */
		adapter.activity.startActivity(intent);
	}
}
