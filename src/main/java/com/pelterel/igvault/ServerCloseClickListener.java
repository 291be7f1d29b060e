/*
 * Finishes the server selection screen when the attached view is clicked.
 */
package com.pelterel.igvault;

import android.view.View;

class ServerCloseClickListener implements View.OnClickListener{
	final SelectYourServer serverActivity;

	ServerCloseClickListener(SelectYourServer serverActivity) {
		this.serverActivity = serverActivity;
	}

	@Override
	public void onClick(View v) {
		serverActivity.finish();
	}
}
