/*
 * Carries out logout from the confirm button of the logout popup. It switches the member screen to
 * its logged-out look, clears and saves the stored account, and drops the app's account and
 * manager info. It then closes the popup and calls sendRegistrationIdToBackendOut.
 */
package com.pelterel.igvault;

import android.view.View;

import com.pelterel.igvault.entity.CustomerAccount;

class MemberConfirmLogoutListener implements View.OnClickListener {
    final MemberLogoutPopupListener popupListener;

    MemberConfirmLogoutListener(MemberLogoutPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        popupListener.memberActivity.member_name.setVisibility(View.GONE);
        popupListener.memberActivity.member_level.setVisibility(View.GONE);
        popupListener.memberActivity.member_login.setVisibility(View.VISIBLE);
        popupListener.memberActivity.member_logout.setEnabled(false);
        popupListener.memberActivity.orders_num.setVisibility(View.GONE);
        popupListener.memberActivity.unpaid_num.setVisibility(View.GONE);
        popupListener.memberActivity.message_num.setVisibility(View.GONE);
        popupListener.memberActivity.coupon_num.setVisibility(View.GONE);
        popupListener.memberActivity.point_num.setVisibility(View.GONE);

        // The account is read before setInfo(null) and must be non-null. Token and password are
        // blanked before saveInfo, so the saved copy keeps neither; userInfoStore exists because
        // the popup listener created it before showing these buttons.
        CustomerAccount account = popupListener.memberActivity.app.getInfo();
        account.setToken("");
        account.setPwd("");
        popupListener.memberActivity.userInfoStore.saveInfo(account, "");
        popupListener.memberActivity.app.setInfo(null);
        popupListener.memberActivity.app.setManager_info(null);
        popupListener.memberActivity.window.dismiss();
        popupListener.memberActivity.deviceRegistrar.sendRegistrationIdToBackendOut();
    }
}
