package com.pelterel.igvault;

import android.view.View;

class ClassBackClickListener implements View.OnClickListener {
    final SelectServerClasss selectServerActivity;

    ClassBackClickListener(SelectServerClasss classs) {
        selectServerActivity = classs;
    }

    @Override
    public void onClick(View arg0) {
        selectServerActivity.finish();
    }
}
