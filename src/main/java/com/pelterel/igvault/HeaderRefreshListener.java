/*
 * Forwards a pull-down at the list header to activity.loadData with 0, while FooterRefreshListener
 * passes 1 for a pull-up at the footer.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnHeaderRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class HeaderRefreshListener implements OnHeaderRefreshListener {
    final DeliveryActivity activity;

    HeaderRefreshListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadData(0);
    }
}
