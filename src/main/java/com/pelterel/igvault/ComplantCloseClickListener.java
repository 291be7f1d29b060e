/*
 * Close button of the complaint screen. It asks the input method manager to hide the keyboard,
 * using the window token of et_content, then finishes the activity without sending anything.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ComplantCloseClickListener implements View.OnClickListener {
	
	final ComplantActivity activity;

	ComplantCloseClickListener(ComplantActivity complantActivity) {
        this.activity = complantActivity;
    }

	@Override
	public void onClick(View v) {
		//隐藏输入法的键盘
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Hides the keyboard before finishing so it does not stay open over the previous screen.
		imm.hideSoftInputFromWindow(activity.et_content.getWindowToken(), 0);
		activity.finish(); 
	}
}
