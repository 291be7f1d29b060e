/*
 * Dismisses and clears the activity's popup when the attached view is touched while the popup is
 * showing. Returning false leaves the touch unconsumed, so the view still handles it normally.
 */
package com.pelterel.igvault;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {
    final DeliveryActivity activity;

    PopupTouchDismissListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        return false;
    }
}
