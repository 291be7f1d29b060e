/*
 * Closes the ManagerSuccess screen on tap by finishing it, with no custom transition animation.
 */
package com.pelterel.igvault;

import android.view.View;

class ManagerSuccessCloseListener implements View.OnClickListener {
    final ManagerSuccess managerSuccess;

    ManagerSuccessCloseListener(ManagerSuccess success) {
        managerSuccess = success;
    }

    @Override
    public void onClick(View v) {
        managerSuccess.finish();
    }
}
