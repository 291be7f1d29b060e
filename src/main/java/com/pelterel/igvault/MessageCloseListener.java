/*
 * Closes the message screen when its close view is tapped, by finishing MessageActivity.
 */
package com.pelterel.igvault;

import android.view.View;

class MessageCloseListener implements View.OnClickListener {
    final MessageActivity messageActivity;

    MessageCloseListener(MessageActivity activity) {
        messageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        messageActivity.finish();
    }
}
