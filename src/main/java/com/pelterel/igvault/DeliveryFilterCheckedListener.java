/*
 * Switches the delivery screen between its three order lists when a radio button is checked. Each
 * case sets activity.filterMode (0 undelivered, 1 unpaid, 2 all), resets that list's page counter
 * to 1 and posts a request for that list. UndeliverItemClickListener later reads filterMode to
 * decide what a row tap does.
 */
package com.pelterel.igvault;

import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

class DeliveryFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final DeliveryActivity activity;

    DeliveryFilterCheckedListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_undelivery:
                activity.filterMode = 0;
                activity.undeliveredPage = 1;
                activity.postData("undeliver");
                break;
            case R.id.rb_unpaid:
                activity.filterMode = 1;
                activity.unpaidPage=1;
                // The unpaid and all lists are replaced with empty lists here, but the undelivered
                // list is not replaced.
                activity.listOrderUnpaid = new ArrayList<HashMap<String, JsonObject>>();
                activity.postDataUnpaid("unpaid");
                break;
            case R.id.rb_all:
                activity.filterMode = 2;
                activity.allPage=1;
                activity.listOrderAll = new ArrayList<HashMap<String, String>>();
                activity.postDataAll("all");
                break;
        }
    }
}
