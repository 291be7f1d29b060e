/*
 * Opens LoginActivity from the member screen.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.view.View;

class MemberLoginListener implements View.OnClickListener {
    final MemberActivity memberActivity;

    MemberLoginListener(MemberActivity activity) {
        memberActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(memberActivity, LoginActivity.class);
        memberActivity.startActivity(intent);
        // The animation is set on the parent activity, so memberActivity must be embedded in one;
        // getParent() returns null otherwise.
        memberActivity.getParent().overridePendingTransition(R.anim.login_anim, R.anim.other_anim);

    }
}
