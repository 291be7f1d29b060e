/*
 * Submits the login form. It hides the keyboard, shows the progress dialog, encodes the email in
 * Base64 and hashes the password with Md5Hasher, then posts form parameters to the POSTLOGINNEW
 * URL with a 15000 ms timeout. The JSON reply or the failure goes to LoginActivity, which is
 * registered as the callback.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.service.Md5Hasher;

import java.util.Locale;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginSubmitListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginActivity.login_pwd.getWindowToken(), 0);


        loginActivity.dialog.show();

        byte[] email = loginActivity.login_email.getText().toString().trim().getBytes();
        String emailBASE64 = Base64.encodeToString(email, Base64.DEFAULT);

        Md5Hasher md5Hasher = new Md5Hasher();
        String pwd = md5Hasher.MD5(loginActivity.login_pwd.getText().toString().trim());
        // Language is filled from the device locale only when it is unset, and the stored value is
        // reused on later requests.
        if (loginActivity.app.getLanguage() == null)
            loginActivity.app.setLanguage(Locale.getDefault().getLanguage());

        Ion.with(loginActivity, AllPostURL.singlelist.get("POSTLOGINNEW"))
                .setTimeout(15000)
                .setBodyParameter("act", "customer")
                .setBodyParameter("cmd", "app_customer_login")
                .setBodyParameter("language", loginActivity.app.getLanguage())
                .setBodyParameter("email", emailBASE64)
                .setBodyParameter("password", pwd)
                .asJsonObject()
                .setCallback(loginActivity);
    }
}
