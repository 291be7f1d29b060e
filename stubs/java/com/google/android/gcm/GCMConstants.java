/*
 * Plain stand-in for the GCM client library's GCMConstants (an outside library; this is not the
 * real one): the error id the app compares with, and the intent actions and extras that
 * GCMRegistrar and GCMBaseIntentService use.
 */
package com.google.android.gcm;

public final class GCMConstants {

	public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_SPECIAL_MESSAGE = "message_type";
	public static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";
	public static final String ERROR_ACCOUNT_MISSING = "ACCOUNT_MISSING";

	private GCMConstants() {
	}
}
