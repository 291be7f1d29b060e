/*
 * Close handler for ManagerRequest: it finishes the screen, and the overridePendingTransition call
 * right after finish sets the exit animation.
 */
package com.pelterel.igvault;

import android.view.View;

class ManagerRequestCloseListener implements View.OnClickListener {
    final ManagerRequest managerRequest;

    ManagerRequestCloseListener(ManagerRequest request) {
        managerRequest = request;
    }

    @Override
    public void onClick(View v) {
        managerRequest.finish();
        managerRequest.overridePendingTransition(R.anim.other_anim, R.anim.this_out);
    }
}
