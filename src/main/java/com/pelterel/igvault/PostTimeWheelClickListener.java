/*
 * Posts the minute string picked on the wheel as the delivery time for activity.order_no. The
 * string is activity.minuteStrings at the wheel's current index. The popup is then dismissed and
 * the field cleared.
 */
package com.pelterel.igvault;

import android.view.View;

import com.pelterel.igvault.viewtime.WheelView;

class PostTimeWheelClickListener implements View.OnClickListener {
    final DeliveryActivity activity;
    private final WheelView timechose;

    PostTimeWheelClickListener(DeliveryActivity activity, WheelView timechose) {
        this.activity = activity;
        this.timechose = timechose;
    }

    @Override
    public void onClick(View v) {

        activity.postDeliveryTime(activity.order_no, activity.minuteStrings[timechose.getCurrentItem()]);
        activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }
}
