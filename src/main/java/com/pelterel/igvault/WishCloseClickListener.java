/*
 * Closes the wish screen on click. It first hides the soft keyboard using the window token of the
 * activity's content field, then finishes the activity.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WishCloseClickListener implements View.OnClickListener{
	final WishActivity wishActivity;

	WishCloseClickListener(WishActivity wishActivity) {
		this.wishActivity = wishActivity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) wishActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(wishActivity.content.getWindowToken(), 0);
		wishActivity.finish();
	}
}
