package com.pelterel.igvault;

import android.view.View;

/**
 * Only calls activity.togglePopupWindow(); no delivery time is posted here.
 */
class PopupShowClickListener implements View.OnClickListener {
    final UndeliverItemClickListener parent;

    PopupShowClickListener(UndeliverItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.togglePopupWindow();
    }
}
