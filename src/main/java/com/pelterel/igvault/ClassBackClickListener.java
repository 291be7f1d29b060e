/*
 * Back-button handler for the SelectServerClasss screen: a tap finishes that activity and returns
 * to whatever screen started it.
 */
package com.pelterel.igvault;

import android.view.View;

class ClassBackClickListener implements View.OnClickListener {
    final SelectServerClasss selectServerActivity;

    ClassBackClickListener(SelectServerClasss activity) {
        selectServerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        selectServerActivity.finish();
    }
}
