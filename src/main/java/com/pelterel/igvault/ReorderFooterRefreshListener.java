/*
 * Bridges the reorder list's pull-to-refresh footer to loadData with 1; the header listener passes
 * 0 instead.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnFooterRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class ReorderFooterRefreshListener implements OnFooterRefreshListener {
    final ReorderActivity reorderActivity;

    ReorderFooterRefreshListener(ReorderActivity activity) {
        reorderActivity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        //页面已经抵达底部
        reorderActivity.loadData(1);
    }
}
