/*
 * Posts "15" as the delivery time for activity.order_no, the order whose undelivered row was
 * tapped last. Its sibling listeners post "0", "30" and "60".
 */
package com.pelterel.igvault;

import android.view.View;

class PostTime15ClickListener implements View.OnClickListener {
    final UndeliverItemClickListener parent;

    PostTime15ClickListener(UndeliverItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.postDeliveryTime(parent.activity.order_no, "15");
    }
}
