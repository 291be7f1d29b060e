/*
 * Set on a PullToRefreshView with setOnFooterRefreshListener; without one, upward pulls are
 * ignored.
 */
package com.pelterel.igvault.refresh;

/**
 * Called when the list of a PullToRefreshView is pulled up from its bottom and let go.
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
