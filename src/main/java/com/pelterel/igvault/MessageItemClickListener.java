/*
 * Opens a tapped message in CommonWebView, using the URL_MESSAGE address and the message's id.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.pelterel.igvault.service.AllPostURL;

import java.util.HashMap;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity messageActivity;

    MessageItemClickListener(MessageActivity activity) {
        messageActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(messageActivity, CommonWebView.class);
        // Each listMessage entry is a HashMap whose obj key holds the message JsonObject, and an
        // id of 42 yields the extra "&message_id=42". The tapped position must index listMessage
        // directly.
        intent.putExtra("postdate", "&message_id=" + ((JsonObject) ((HashMap) messageActivity.listMessage.get(position)).get("obj")).get("id").getAsString());
        intent.putExtra("URLString", AllPostURL.singlelist.get("URL_MESSAGE"));
        messageActivity.startActivity(intent);

    }
}
