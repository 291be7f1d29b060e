/*
 * Bridges the pull-to-refresh footer to the message list: pulling at the bottom calls loadData
 * with 1, while the header listener passes 0.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnFooterRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class MessageFooterRefreshListener implements OnFooterRefreshListener {
    final MessageActivity messageActivity;

    MessageFooterRefreshListener(MessageActivity activity) {
        messageActivity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        //页面已经抵达底部
        messageActivity.loadData(1);
    }
}
