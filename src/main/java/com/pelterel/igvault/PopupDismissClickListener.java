/*
 * Closes the activity's popup window on click and clears the field, so PopupTouchDismissListener
 * then finds no popup.
 */
package com.pelterel.igvault;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final DeliveryActivity activity;

    PopupDismissClickListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }
}
