/*
 * Shows the logout confirmation popup on the member screen. Each tap makes a new UserInfoStore and
 * a full-screen PopupWindow from the pupowindow layout, stores both on MemberActivity, and wires
 * the yes and no buttons. Those button listeners receive this object and reach the activity
 * through it, so they always act on the latest window and store.
 */
package com.pelterel.igvault;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import unnamed.UserInfoStore;

class MemberLogoutPopupListener implements View.OnClickListener {
    final MemberActivity memberActivity;

    MemberLogoutPopupListener(MemberActivity activity) {
        memberActivity = activity;
    }

    @Override
    public void onClick(View v) {
        memberActivity.userInfoStore = new UserInfoStore(memberActivity);


        //1.传入3个参数值
        //2.初始化pupowindow
        View view = memberActivity.inflater.inflate(R.layout.pupowindow, null);
        memberActivity.window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //3.pupowindow获取焦点
        memberActivity.window.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable set above, outside-touchable and focusable let a
        // touch outside the content or the back key dismiss the popup.
        memberActivity.window.setOutsideTouchable(true);
        memberActivity.window.setFocusable(true);

        //设定popupwindow的位置
        memberActivity.window.showAtLocation((View) memberActivity.findViewById(R.id.member_main), Gravity.BOTTOM, 0, 0);


        memberActivity.member_yes = (Button) view.findViewById(R.id.member_yes);
        memberActivity.member_no = (Button) view.findViewById(R.id.member_no);

        memberActivity.member_yes.setOnClickListener(new MemberConfirmLogoutListener(this));
        //按钮取消
        memberActivity.member_no.setOnClickListener(new MemberCancelLogoutListener(this));
    }
}
