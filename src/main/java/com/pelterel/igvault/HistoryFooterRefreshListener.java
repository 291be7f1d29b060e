/*
 * Pull-up (footer) refresh on the history list calls loadData(1); the header listener passes 0, so
 * the argument tells loadData which end was pulled.
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnFooterRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class HistoryFooterRefreshListener implements OnFooterRefreshListener {
	final HistoryActivity historyActivity;

	HistoryFooterRefreshListener(HistoryActivity activity) {
		this.historyActivity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		historyActivity.loadData(1);
	}
}
