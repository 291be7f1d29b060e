/*
 * Returns from the manager success screen to MyTabActivity, passing initflag 1, then finishes the
 * success screen with a custom exit animation.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

class ManagerSuccessHomeListener implements View.OnClickListener {
    final ManagerSuccess managerSuccess;

    ManagerSuccessHomeListener(ManagerSuccess success) {
        managerSuccess = success;
    }

    @Override
    public void onClick(View v) {
        Intent backintent = new Intent(managerSuccess, MyTabActivity.class);
        backintent.putExtra("initflag", 1);
        managerSuccess.startActivity(backintent);
        managerSuccess.finish();
        // The transition override must follow finish() for it to animate this exit.
        managerSuccess.overridePendingTransition(R.anim.other_anim, R.anim.this_out);
    }
}
