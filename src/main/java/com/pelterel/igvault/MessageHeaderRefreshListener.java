/*
 * Bridges the pull-to-refresh header to the message list, calling loadData with 0 where the footer
 * listener passes 1.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnHeaderRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class MessageHeaderRefreshListener implements OnHeaderRefreshListener {
    final MessageActivity messageActivity;

    MessageHeaderRefreshListener(MessageActivity activity) {
        messageActivity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        messageActivity.loadData(0);
    }
}
