/*
 * Adds no behaviour of its own to AlertDialog.Builder; it only passes the context on to the
 * platform builder.
 */
package com.pelterel.igvault.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert builder: title, message and buttons as set by the caller, in the context's
 * theme.
 */
public class CustomDialogBuilder extends AlertDialog.Builder {

	public CustomDialogBuilder(Context context) {
		super(context);
	}
}
