/*
 * Handles the cart's checkout button. It logs an analytics event through FlurryAgent, then opens
 * CommonWebView on the URL stored under POSTREPEATECARTRE, reaching the cart screen through the
 * host listener's cartActivity.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.pelterel.igvault.service.AllPostURL;

class CartCheckoutListener implements View.OnClickListener {
    final CartItemClickListener host;

    CartCheckoutListener(CartItemClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FlurryAgent.logEvent("chekout");
        Intent intent = new Intent();
        intent.setClass(host.cartActivity, CommonWebView.class);
        intent.putExtra("URLString", (String) AllPostURL.singlelist.get("POSTREPEATECARTRE"));
        host.cartActivity.startActivity(intent);
    }
}
