/*
 * Toggles the detail footer of one undelivered-order row when its top area is clicked, using
 * activity.currentPosition to mark the open row. If another row is current, or none is (-1), this
 * row's footer expands over 1000 ms and this row becomes current. If this row is current, its
 * footer hides and currentPosition returns to -1.
 */
package com.pelterel.igvault;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelterel.igvault.refresh.ExpandAnimationUtil;

class ExpandToggleListener implements View.OnClickListener {
    final UndeliverItemClickListener parent;
    private final int position;
    private final ImageView pic;
    private final LinearLayout foot;

    ExpandToggleListener(UndeliverItemClickListener parent, int position, ImageView pic, LinearLayout foot) {
        this.parent = parent;
        this.position = position;
        this.pic = pic;
        this.foot = foot;
    }


    @Override
    public void onClick(View v) {
        if (position != parent.activity.currentPosition) {
            pic.setImageResource(R.drawable.member_all_up);
            Animation animation = ExpandAnimationUtil.expand(foot, true, 1000);
            foot.startAnimation(animation);

            parent.activity.currentPosition = position;
        } else {
            foot.setVisibility(View.GONE);
            pic.setImageResource(R.drawable.member_all_down);
            parent.activity.currentPosition = -1;
        }
    }
}
