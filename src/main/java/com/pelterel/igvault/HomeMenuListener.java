/*
 * Handles the two menu buttons of the home tab by view id. The catalog always opens; the reorder
 * list opens only for a signed-in account, and otherwise the login screen opens.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

class HomeMenuListener implements View.OnClickListener {
	final HomeActivity homeActivity;

	HomeMenuListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_catalog:
			homeActivity.startActivity(new Intent(homeActivity, ChekoutActivity.class));
			break;
		case R.id.home_reorder:
			// The reorder list posts the session token, so without one the login screen opens
			// instead, as the member tab does.
			if (homeActivity.app.getInfo() != null
					&& !homeActivity.app.getInfo().getToken().equals("")) {
				homeActivity.startActivity(new Intent(homeActivity, ReorderActivity.class));
			} else {
				homeActivity.startActivity(new Intent(homeActivity, LoginActivity.class));
				// The transition is set on getParent(), the activity that hosts the home tab.
				homeActivity.getParent().overridePendingTransition(R.anim.login_anim,
						R.anim.other_anim);
			}
			break;
		}
	}

}
