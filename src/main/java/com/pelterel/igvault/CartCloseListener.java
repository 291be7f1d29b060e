/*
 * Closes the cart screen when its close view is tapped, by finishing the CartActivity passed to
 * the constructor.
 */
package com.pelterel.igvault;

import android.view.View;

class CartCloseListener implements View.OnClickListener {
    final CartActivity cartActivity;

    CartCloseListener(CartActivity activity) {
        cartActivity = activity;
    }

    @Override
    public void onClick(View v) {
        cartActivity.finish();
    }
}
