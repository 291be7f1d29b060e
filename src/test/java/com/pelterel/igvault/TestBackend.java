/*
 * Starts one stub backend for the test JVM and records its address in the system property
 * igvault.server, which the app's server address and pushServerKnows both read. The tests
 * therefore need ensure to run before the app first builds a URL. After that, signIn puts a
 * customer in place, and openTab or fromMember builds the screen under test. await then pumps the
 * main looper until the network callbacks have changed that screen. The list and touch helpers
 * drive the screen afterwards, and screenshot saves it.
 */
package com.pelterel.igvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelterel.igvault.entity.CustomerAccount;
import com.pelterel.igvault.refresh.PullToRefreshView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;
import unnamed.UserInfoStore;

/**
 * Test helper: one stub backend per test JVM, started before AllPostURL is first used, unless
 * -Digvault.server names one; a wait that runs the main looper until Ion's callbacks arrive; and the
 * screen, list, touch and push-server helpers the tests share.
 */
final class TestBackend {

	static void ensure() throws Exception {
		if (System.getProperty("igvault.server") == null) {
			// Runs only while the property is unset, so the first call starts the backend and
			// every later call in the same JVM reuses it. The port the backend reports is written
			// into the address.
			StubBackend backend = StubBackend.start(0, new File("stubs/backend/seed.json"));
			System.setProperty("igvault.server", "http://127.0.0.1:" + backend.port());
		}
	}

	/** Signs in as the splash leaves it: the account stored and on the app, with the language set. */
	static IGVaultApplication signIn(String email, String token) {
		IGVaultApplication app = (IGVaultApplication) RuntimeEnvironment.getApplication();
		CustomerAccount account = new CustomerAccount();
		account.setCus_email(email);
		account.setToken(token);
		// Saves the account to the store and also sets it on the application, so code reading
		// either one finds the same signed-in customer.
		new UserInfoStore(app).saveInfo(account, "");
		app.setInfo(account);
		app.setLanguage("en");
		return app;
	}

	/** Opens MyTabActivity with the given extras and the activity of its tab `tag` as its child. */
	static <T extends Activity> T openTab(Intent tabsIntent, String tag, Class<T> type) {
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class, tabsIntent).setup().get();
		// The child is built from the tab's own content intent, so it receives the extras the tab
		// host gave that tab.
		Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(type, content);
		// The parent is set before setup, so the child's lifecycle methods already see the tab
		// activity as their parent.
		shadowOf(controller.get()).setParent(tabs);
		return controller.setup().get();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time. If the condition already holds on entry, the method
		// returns without idling the looper.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			// Idling runs the callbacks that background work has posted to the main thread. The
			// short sleep gives that work time to post more.
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Lays the activity's window out at 480x800 and writes it as a PNG under target/screens. */
	static File screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Measuring and laying out at a fixed 480x800 makes the image independent of the emulated
		// screen size.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// The folder is created first because FileOutputStream does not create missing
		// directories. The path is relative to the working directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Opens the member tab's entry `id` and the screen it starts. */
	static <T extends Activity> T fromMember(int id, Class<T> type) {
		MemberActivity member = openTab(new Intent(), MyTabActivity.TAB_SETTING, MemberActivity.class);
		member.findViewById(id).performClick();
		// The click only records the intent it starts. The new screen is built from that recorded
		// intent.
		return Robolectric.buildActivity(type, shadowOf(member).getNextStartedActivity()).setup().get();
	}

	/** The list's row count, or -1 while it has no adapter. */
	static int count(ListView list) {
		// Returning -1 tells a list that has no adapter yet apart from one whose adapter is empty.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** Shows the row at position and returns its view. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		// The list needs time to lay out the rows that setSelection brings into view before its
		// children are read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Only visible rows are children. For example, position 12 with first visible position 10
		// gives child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Dispatches one touch event of the action at (x, y) to the view. */
	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// The event is given back to the pool once dispatch has returned.
		e.recycle();
	}

	/** A finger drawn down (dy > 0) or up the view, in steps, then lifted. */
	static void pull(View v, int dy) {
		int y = v.getHeight() / 2;
		touch(v, MotionEvent.ACTION_DOWN, 50, y);
		for (int i = 1; i <= 10; i++) {
			// dy*i is computed before the division. With y 400 and dy 300, the moves go to 430,
			// 460 and so on up to 700, and the lift also happens at 700.
			touch(v, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10);
		}
		touch(v, MotionEvent.ACTION_UP, 50, y + dy);
	}

	/** A finger pull on the list's refresh view: down at the top of the list, or up at its bottom. */
	static void pull(ListView list, boolean down) {
		// The list is first scrolled to its first or last row, so the refresh view sees it at the
		// matching edge.
		row(list, down ? 0 : list.getCount() - 1);
		// The list's parent must be a PullToRefreshView, or the cast throws.
		pull((PullToRefreshView) list.getParent(), down ? 300 : -300);
	}

	/** Asks the push server about a registration id; its answer tells a known device ("update") from a new one. */
	static boolean pushServerKnows(String regId) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("igvault.server")
				+ "/SampleApp/save_devices!modify_clientId").openConnection();
		c.setDoOutput(true);
		// The request itself registers the id with the stub, so an unknown id reads false once and
		// true on a second call.
		c.getOutputStream().write(("registration_id=" + URLEncoder.encode(regId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter reads the whole body as one token. The stub answers
			// "update—success" only for an id it already holds.
			return s.useDelimiter("\\A").next().contains("update");
		}
	}

	private TestBackend() {
	}
}
