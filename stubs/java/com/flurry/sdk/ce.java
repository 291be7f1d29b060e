/*
 * Plain stand-in for an internal Flurry Analytics SDK type (an outside library; this is not the
 * real one): the session listener interface that unnamed.FlurryManager implements. Nothing in
 * the stand-in calls it.
 */
package com.flurry.sdk;

import android.content.Context;

public interface ce {

	void a(w source);

	void a(w source, Context context);

	void b(w source, Context context);

	void c(w source, Context context);
}
