/*
 * Handles the web screen's back control: it steps back through page history while any exists,
 * otherwise it closes the activity.
 */
package com.pelterel.igvault;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final CommonWebView activity;

	BackClickListener(CommonWebView commonWebView) {
        this.activity = commonWebView;
    }

	@Override
	public void onClick(View v) {
		if (activity.web.canGoBack()) {				//后退
			activity.web.goBack();
		}else {										//退出
			activity.finish();
		}
	}
}
