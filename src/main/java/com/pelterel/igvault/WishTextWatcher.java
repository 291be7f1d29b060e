/*
 * Keeps WishActivity.contentLength equal to the length of the text after each edit; the
 * before-change and on-change hooks do nothing.
 */
package com.pelterel.igvault;

import android.text.Editable;
import android.text.TextWatcher;

class WishTextWatcher implements TextWatcher {
	final WishActivity wishActivity;

	WishTextWatcher(WishActivity wishActivity) {
		this.wishActivity = wishActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		wishActivity.contentLength = s.length();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
