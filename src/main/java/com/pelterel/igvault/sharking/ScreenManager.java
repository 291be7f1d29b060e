/*
 * A single shared registry, made on the first call to getScreenManager; screens are added with
 * pushActivity, and popAllActivities closes them together.
 */
package com.pelterel.igvault.sharking;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens pushed on it, so that leaving the app can finish them all. The screens are
 * held weakly: one that is gone is simply skipped.
 */
public class ScreenManager {
	private static ScreenManager instance;
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	private ScreenManager() {
	}

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Adds activity to the screens finished by popAllActivities.
	 */
	public void pushActivity(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * Finishes every pushed screen still open, last pushed first, and forgets them all.
	 */
	public void popAllActivities() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i).get();
			// Screens already collected or already finishing are skipped, so finish is not called
			// twice.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing also drops the dead references, so the list does not grow across exits.
		activities.clear();
	}
}
