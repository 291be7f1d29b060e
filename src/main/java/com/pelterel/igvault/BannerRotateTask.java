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
		homeActivity.random++;
		Message msg = Message.obtain();
		msg.what = 0;
		msg.arg1 = homeActivity.random;
		homeActivity.handler2.sendMessage(msg);
	}

}
