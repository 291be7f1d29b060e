/*
 * Pull-down (header) refresh on the history list calls loadData(0), the counterpart of the footer
 * listener's loadData(1).
 */
package com.pelterel.igvault;

import com.pelterel.igvault.refresh.OnHeaderRefreshListener;
import com.pelterel.igvault.refresh.PullToRefreshView;

class HistoryHeaderRefreshListener implements OnHeaderRefreshListener {
	final HistoryActivity historyActivity;

	HistoryHeaderRefreshListener(HistoryActivity activity) {
		this.historyActivity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		historyActivity.loadData(0);
	}
}
