/*
 * Main-thread handler for the home banner: message 0 jumps the pager to arg1 modulo imgnum without
 * animation, and message 1 builds the ImagePagerAdapter from viewList, bannerList and cache, then
 * starts the rotation timer once.
 */
package com.pelterel.igvault;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

import unnamed.ImagePagerAdapter;

class HomeHandler extends Handler {
	final HomeActivity homeActivity;

	HomeHandler(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Skipped while imgnum is 0, which avoids a division by zero; for example index 7 with
			// 3 banners shows page 1.
			if(homeActivity.imgnum!=0)
			{
				int page = msg.arg1 % homeActivity.imgnum;
				homeActivity.mViewPager.setCurrentItem(page, false);
			}
			
			break;
		case 1:
			homeActivity.mViewPagerAdapter = new ImagePagerAdapter(
					homeActivity, homeActivity.viewList,
					homeActivity.bannerList, homeActivity.cache);
			homeActivity.mViewPager.setAdapter(homeActivity.mViewPagerAdapter);
			// The null check keeps a repeated message 1 from stacking timers; the daemon Timer
			// fires BannerRotateTask every 5 seconds after a first 5-second delay.
			if (homeActivity.mTimer == null) {
				homeActivity.mTimer = new Timer(true);
				homeActivity.mTimer.schedule(new BannerRotateTask(
						homeActivity), 5000L,
						5000L);
			}

			break;
		default:
			break;
		}
	}
}
