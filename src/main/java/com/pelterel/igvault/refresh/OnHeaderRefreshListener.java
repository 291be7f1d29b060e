/*
 * Set on a PullToRefreshView with setOnHeaderRefreshListener; without one, downward pulls are
 * ignored.
 */
package com.pelterel.igvault.refresh;

/**
 * Called when the list of a PullToRefreshView is pulled down from its top and let go.
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
