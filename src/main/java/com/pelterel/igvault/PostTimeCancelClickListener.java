/*
 * The click goes through the parent UndeliverItemClickListener, whose activity holds both the
 * order number and postDeliveryTime, so this listener keeps no state of its own.
 */
package com.pelterel.igvault;

import android.view.View;

/**
 * Bound to the "cancle" button. Posts "-1" for activity.order_no.
 */
class PostTimeCancelClickListener implements View.OnClickListener {
    final UndeliverItemClickListener parent;

    PostTimeCancelClickListener(UndeliverItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.postDeliveryTime(parent.activity.order_no,"-1");
    }
}
