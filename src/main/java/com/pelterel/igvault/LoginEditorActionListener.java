/*
 * Reacts to the soft keyboard's action key on the login form by toggling the input method, then
 * lets normal handling continue.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity loginActivity;

    LoginEditorActionListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // The InputMethodManager is fetched from the login activity on every action, including
        // actions that fall through to default and do nothing.
        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case EditorInfo.IME_ACTION_NEXT:
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case EditorInfo.IME_ACTION_DONE:
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case EditorInfo.IME_MASK_ACTION:
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            default:
                break;
        }

        // Returning false tells the TextView that the action was not consumed, so its default
        // behaviour still runs after the toggle.
        return false;
    }
}
