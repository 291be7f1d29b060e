/*
 * Drives the app through its real start path under Robolectric and saves a screenshot at each
 * stop. It resolves the launcher activity from the package manager and builds the splash from that
 * intent. Once the splash finishes, it builds the tab host from the intent the splash started. It
 * then builds the home tab from the home tab spec's content intent. Each screen is built from an
 * intent captured from the one before, and TestBackend.ensure runs first so every screen reaches
 * the backend.
 */
package com.pelterel.igvault;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=LaunchApp`. Opens the app from its launcher intent against the stub
 * backend (or the server -Digvault.server names), follows the splash to the tabs and the first tab,
 * and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		TestBackend.ensure();
		System.out.println("server: " + System.getProperty("igvault.server"));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent, rather than naming the splash class, checks that the
		// manifest's launcher entry is the screen built next; if no activity answers, resolved is
		// null and the next line throws.
		ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
		IGVaultSplash splash = Robolectric.buildActivity(IGVaultSplash.class, launcher).setup().get();
		System.out.println("opened " + resolved.activityInfo.name + ": " + TestBackend.screenshot(splash, "1-splash"));

		// The splash starts the tabs only once its own work ends, so the next started intent is
		// read only after it is finishing.
		TestBackend.await(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class, next).setup().get();
		System.out.println("opened " + next.getComponent().getClassName() + ": " + TestBackend.screenshot(tabs, "2-tabs"));

		TabHost.TabSpec first = shadowOf(tabs.getTabHost()).getSpecByTag(MyTabActivity.TAB_HOME);
		Intent tabIntent = shadowOf(first).getContentAsIntent();
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, tabIntent);
		// The parent is set before setup so the home activity runs its whole lifecycle as a child
		// of the tab host, as it would inside the real TabHost.
		shadowOf(controller.get()).setParent(tabs);
		HomeActivity home = controller.setup().get();
		// Waits for the first banner page's image to hold a drawable, so the screenshot shows a
		// loaded picture rather than an empty pager.
		TestBackend.await(() -> home.viewList != null && !home.viewList.isEmpty()
				&& ((ImageView) home.viewList.get(0).findViewById(R.id.view_pager_img1)).getDrawable() != null);
		System.out.println("opened " + tabIntent.getComponent().getClassName() + ": " + TestBackend.screenshot(home, "3-home"));
		// Cancelling the home screen's timer stops its scheduled work from running on after the
		// test has ended.
		home.mTimer.cancel();
	}
}
