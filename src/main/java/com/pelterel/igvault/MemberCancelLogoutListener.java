/*
 * Cancels logout by dismissing the popup that MemberLogoutPopupListener stored in the member
 * activity's window field.
 */
package com.pelterel.igvault;

import android.view.View;

class MemberCancelLogoutListener implements  View.OnClickListener {
    final MemberLogoutPopupListener popupListener;

    MemberCancelLogoutListener(MemberLogoutPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        popupListener.memberActivity.window.dismiss();
    }
}
