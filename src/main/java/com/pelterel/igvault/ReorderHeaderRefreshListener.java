/*
 * Bridges the reorder list's pull-to-refresh header to ReorderActivity.loadData, passing 0 where
 * the footer passes 1.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnHeaderRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class ReorderHeaderRefreshListener implements OnHeaderRefreshListener {
    final ReorderActivity reorderActivity;

    ReorderHeaderRefreshListener(ReorderActivity activity) {
        reorderActivity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        reorderActivity.loadData(0);
    }
}
