/*
 * Dismisses the given PopupWindow on tap, checking isShowing first so that a popup already closed
 * is left alone.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
        /**
         * The popup this listener closes, fixed at construction.
         */
        private final PopupWindow window;
        final ManagerActivity managerActivity;

        PopupDismissListener(ManagerActivity activity, PopupWindow window) {
            managerActivity = activity;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
    }
