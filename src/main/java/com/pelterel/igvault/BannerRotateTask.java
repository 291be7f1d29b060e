/*
 * Runs on the Timer's thread, so it only bumps bannerIndex and posts it as message 0, with arg1
 * holding the new index, to bannerHandler, which does the page change.
 */
package com.pelterel.igvault;

import android.os.Message;

import java.util.TimerTask;

class BannerRotateTask extends TimerTask {
	final HomeActivity homeActivity;

	BannerRotateTask(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void run() {
		homeActivity.bannerIndex++;
		Message msg = Message.obtain();
		msg.what = 0;
		msg.arg1 = homeActivity.bannerIndex;
		homeActivity.bannerHandler.sendMessage(msg);
	}

}
