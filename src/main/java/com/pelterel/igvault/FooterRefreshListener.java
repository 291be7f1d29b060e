/*
 * Forwards a pull-up at the list footer to activity.loadData with 1, while HeaderRefreshListener
 * passes 0 for a pull-down at the header.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnFooterRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class FooterRefreshListener implements OnFooterRefreshListener {
    final DeliveryActivity activity;

    FooterRefreshListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadData(1);
    }
}
