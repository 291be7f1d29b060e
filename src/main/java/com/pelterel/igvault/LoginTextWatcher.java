/*
 * Enables the login button only while both the email and password fields hold text, re-checking
 * both fields on every edit.
 */
package com.pelterel.igvault;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity loginActivity;

    LoginTextWatcher(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The fields are not trimmed here, so a field of only spaces counts as filled. With email
        // "a" and an empty password, the else branch keeps the button disabled.
        if (s.length() > 0 && !loginActivity.login_email.getText().toString().equals("") && !loginActivity.login_pwd.getText().toString().equals("")) {
            if (s.length() > 0 && loginActivity.login_email.getText().toString().equals(""))
                loginActivity.login_login.setEnabled(false);
            else {
                loginActivity.login_login.setEnabled(true);
            }
        } else {
            loginActivity.login_login.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
