/*
 * Completes a row tap in the undelivered list: UndeliverItemClickListener requests one order's
 * details and passes in this row's price text, arrow image and footer layout. On success the
 * reply's create_time, price and payment go into activity.mapUndeliver, the price and time are
 * written into the footer, and the footer expands with the arrow turned up. Error codes show a
 * dialog or open LoginActivity. The progress dialog shown before the request is dismissed on every
 * path.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.refresh.ExpandAnimationUtil;
import com.pelterel.igvault.view.CustomDialogBuilder;

class OrderDetailCallback implements FutureCallback<JsonObject> {
    final UndeliverItemClickListener parent;
    private final TextView footpriceText;
    private final ImageView pic;
    private final LinearLayout foot;

    OrderDetailCallback(UndeliverItemClickListener parent, TextView footpriceText, ImageView pic, LinearLayout foot) {
        this.parent = parent;
        this.footpriceText = footpriceText;
        this.pic = pic;
        this.foot = foot;
    }

    @Override
    public void onCompleted(Exception exception, JsonObject jsonObject) {
        // On a failure or an error code the footer stays collapsed, but currentPosition already
        // names this row, so the next tap on it takes the collapse branch.
        if (exception != null) {
            parent.activity.progressDialog.dismiss();
            CustomDialogBuilder alertDialog = new CustomDialogBuilder(parent.activity);
            alertDialog.setTitle(R.string.error).setMessage(R.string.alert_network_error);
            alertDialog.create().show();
        } else {
            if (jsonObject != null) {
                parent.activity.error = jsonObject.get("error").getAsString();

                if (parent.activity.error.equals("ERR_SUCCESS")) {
                    JsonObject detail = jsonObject.getAsJsonObject("detail");
                    if (detail != null) {
                        // mapUndeliver holds one order's details at a time, so each successful
                        // reply overwrites the previous order's three values.
                        parent.activity.mapUndeliver.put("create_time", detail.get("create_time").getAsString());
                        parent.activity.mapUndeliver.put("price", detail.get("price").getAsString());
                        parent.activity.mapUndeliver.put("payment", detail.get("payment").getAsString());
                        String tr = parent.activity.getString(R.string.price) + ":";
                        // The text is the R.string.price label and a colon, then the price inside
                        // a font tag so Html.fromHtml colours it, then two spaces and create_time.
                        StringBuilder s = new StringBuilder(tr).append("<font color=\"#FC6635\">");
                        s.append(detail.get("price").getAsString()).append("</font>").append("  ").append(detail.get("create_time").getAsString());

                        footpriceText.setText(Html.fromHtml(s.toString()));
                    }
                }
                // These are separate ifs rather than else-ifs, but any one code can match at most
                // one of them.
                if (parent.activity.error.equals("ERR_LIST_IS_NULL")) {
                    CustomDialogBuilder alertDialog = new CustomDialogBuilder(parent.activity);
                    alertDialog.setTitle(R.string.error).setMessage(R.string.alert_server_internal_error);
                    alertDialog.create().show();
                }
                if (parent.activity.error.equals("ERR_TOKEN_LOG_IS_NULL")) {
                    parent.activity.progressDialog.dismiss();
                    Intent intent = new Intent(parent.activity, LoginActivity.class);
                    parent.activity.startActivity(intent);
                    parent.activity.overridePendingTransition(R.anim.login_anim, R.anim.other_anim);

                }

            }
            // Reached for every response that is not an exception; the footer expands only for a
            // success.
            parent.activity.progressDialog.dismiss();
            // The null check comes first because a null body leaves activity.error holding an
            // earlier reply's code, which could otherwise expand the footer.
            if (jsonObject != null && parent.activity.error.equals("ERR_SUCCESS")) {
                pic.setImageResource(R.drawable.member_all_up);
                Animation animation = ExpandAnimationUtil.expand(foot, true, 1000);
                foot.startAnimation(animation);
            }

        }
    }
}
