/*
 * Handles a tap on a row of the delivery list according to activity.filterMode. In the undelivered
 * list (0), tapping a row that is not open fetches that order's details with Ion and passes the
 * reply to OrderDetailCallback. It then wires the row's header and buttons to listeners that reach
 * the activity through this instance; tapping the open row collapses it. In the unpaid list (1) a
 * tap opens the order's payment page in CommonWebView, and in the all list (2) a tap does nothing.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;

class UndeliverItemClickListener implements OnItemClickListener {
    final DeliveryActivity activity;

    UndeliverItemClickListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        switch (activity.filterMode) {
            case 0:
                LinearLayout foot = (LinearLayout) view.findViewById(R.id.footerlinear);
                ImageView pic = (ImageView) view.findViewById(R.id.orders_undelivery_img2);
                TextView footpriceText = (TextView) view.findViewById(R.id.item_third);
                RelativeLayout relayouttop = (RelativeLayout) view.findViewById(R.id.relayouttop);
                Button now = (Button) view.findViewById(R.id.now);
                Button now15 = (Button) view.findViewById(R.id.now15);
                Button now30 = (Button) view.findViewById(R.id.now30);
                Button now60 = (Button) view.findViewById(R.id.now60);
                Button nowother = (Button) view.findViewById(R.id.nowother);
                Button cancle = (Button) view.findViewById(R.id.cancle);

                // order_no is set before the open/close check, so even a collapsing tap makes this
                // row the target of the delivery-time buttons.
                activity.order_no = activity.listOrder.get(position).get("order_no").toString();
                // currentPosition is -1 when no row is open, so any tap then takes this branch.
                if (position != activity.currentPosition) {
                    activity.progressDialog.show();

                    // The request is bounded by a 15000 ms timeout, and the progress dialog shown
                    // above stays up until OrderDetailCallback dismisses it.
                    Ion.with(activity, AllPostURL.singlelist.get("POSTALL"))
                            .setTimeout(15000).setBodyParameter("act", "order")
                            .setBodyParameter("cmd", "select_order_info")
                            .setBodyParameter("token",
                                    activity.app.getInfo().getToken())
                            .setBodyParameter("order_no", activity.listOrder.get(position).get("order_no").toString())
                            .asJsonObject().setCallback(new OrderDetailCallback(this, footpriceText, pic, foot));
                    relayouttop.setOnClickListener(new ExpandToggleListener(this, position, pic, foot));
                    // This is set before the reply arrives, so a second tap on this row while it
                    // loads takes the collapse branch.
                    activity.currentPosition = position;

                    // The button listeners are reattached on each expanding tap, and they read
                    // activity.order_no only when clicked.
                    now.setOnClickListener(new PostTimeNowClickListener(this));
                    now15.setOnClickListener(new PostTime15ClickListener(this));
                    now30.setOnClickListener(new PostTime30ClickListener(this));
                    now60.setOnClickListener(new PostTime60ClickListener(this));
                    nowother.setOnClickListener(new PopupShowClickListener(this));
                    cancle.setOnClickListener(new PostTimeCancelClickListener(this));
                } else {
                    foot.setVisibility(View.GONE);
                    pic.setImageResource(R.drawable.member_all_down);
                    activity.currentPosition = -1;
                    return;
                }
                break;
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity, CommonWebView.class);
                // Unpaid entries keep their JSON under "obj", so order_no is read from there, and
                // the query string sets the currency to EUR.
                intent.putExtra("postdate", "&currency=EUR&order_no="+activity.listOrderUnpaid.get(position).get("obj").getAsJsonObject().get("order_no").getAsString());
                intent.putExtra("URLString", AllPostURL.singlelist.get("URL_PAYNOW"));
                activity.startActivity(intent);
                break;
            case 2:
                break;

        }

    }
}
