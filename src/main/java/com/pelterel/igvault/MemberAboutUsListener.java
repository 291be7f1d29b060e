/*
 * Opens the about-us page in CommonWebView, passing the URL stored in AllPostURL.singlelist under
 * URL_ABOUT_US as the URLString extra.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

import com.pelterel.igvault.service.AllPostURL;

class MemberAboutUsListener implements View.OnClickListener {
    final MemberActivity memberActivity;

    MemberAboutUsListener(MemberActivity activity) {
        memberActivity = activity;
    }

    @Override
    public void onClick(View v) {
        memberActivity.startActivity(new Intent(memberActivity, CommonWebView.class).putExtra("URLString", AllPostURL.singlelist.get("URL_ABOUT_US")));
    }
}
