/*
 * Posts "0" as the delivery time for activity.order_no, reading it at click time so it follows the
 * undelivered row tapped last.
 */
package com.pelterel.igvault;

import android.view.View;

class PostTimeNowClickListener implements View.OnClickListener {
    final UndeliverItemClickListener parent;

    PostTimeNowClickListener(UndeliverItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.postDeliveryTime(parent.activity.order_no, "0");

    }
}
