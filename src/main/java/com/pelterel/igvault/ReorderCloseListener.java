/*
 * Closes the reorder screen on tap by finishing ReorderActivity, with no custom animation.
 */
package com.pelterel.igvault;

import android.view.View;

class ReorderCloseListener implements View.OnClickListener {
    final ReorderActivity reorderActivity;

    ReorderCloseListener(ReorderActivity activity) {
        reorderActivity = activity;
    }

    @Override
    public void onClick(View v) {
        reorderActivity.finish();
    }

}
