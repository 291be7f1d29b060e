package com.pelterel.igvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelterel.igvault.entity.CustomerAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;
import unnamed.UserInfoStore;

/**
 * Test helper: one stub backend per test JVM, started before AllPostURL is first used, unless
 * -Digvault.server names one; and a wait that runs the main looper until Ion's callbacks arrive.
 */
final class TestBackend {

	static void ensure() throws Exception {
		if (System.getProperty("igvault.server") == null) {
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
		new UserInfoStore(app).saveInfo(account, "");
		app.setInfo(account);
		app.setLanguage("en");
		return app;
	}

	/** Opens MyTabActivity with the given extras and the activity of its tab `tag` as its child. */
	static <T extends Activity> T openTab(Intent tabsIntent, String tag, Class<T> type) {
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class, tabsIntent).setup().get();
		Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(type, content);
		shadowOf(controller.get()).setParent(tabs);
		return controller.setup().get();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Lays the activity's window out at 480x800 and writes it as a PNG under target/screens. */
	static File screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private TestBackend() {
	}
}
