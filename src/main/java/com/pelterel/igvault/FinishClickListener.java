/*
 * Closes the delivery screen by finishing DeliveryActivity when the attached view is clicked.
 */
package com.pelterel.igvault;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final DeliveryActivity activity;

    FinishClickListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
