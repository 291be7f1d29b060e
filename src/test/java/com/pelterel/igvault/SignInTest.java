/*
 * Tests the login screen and the member tab against the test backend. Opening login starts a
 * device registration, which the test answers through GCMIntentService, so that a successful login
 * can be shown to also send that id to the push server. During login, an Ion middleware records
 * the paths of the answers received, because the screen closes before the device request
 * completes. The member tests go through the splash into MyTabActivity's setting tab, then check
 * which screen and "title" extra each entry starts, while signed out and signed in, and then test
 * logout through its popup.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.entity.CustomerAccount;
import com.pelterel.igvault.service.DeviceRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.UserInfoStore;

/**
 * Sign in (the login screen as the member tab opens it) and the member tab (inside MyTabActivity as the
 * splash opens it), against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * The order matters: the signed-in test pairs each entry with the row at the same index in its
	 * opens table.
	 */
	private static final int[] MEMBER_ENTRIES = { R.id.member_delivered, R.id.member_unpaid, R.id.member_all_orders,
			R.id.member_messages, R.id.member_coupons, R.id.member_points };

	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
	}

	private static LoginActivity openLogin() {
		IGVaultApplication app = (IGVaultApplication) RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
	}

	@Test
	public void loginWrongPasswordShowsErrorRightOneStoresAccountRegistersDeviceAndCloses() throws Exception {
		LoginActivity login = openLogin();
		IGVaultApplication app = login.app;
		// The GCM stand-in answers the screen's registration; the service stores the new id.
		Intent registration = shadowOf(app).getNextStartedService();
		// Handling the registration intent directly stores its "registration_id" extra as the
		// device's id.
		Robolectric.buildService(GCMIntentService.class, registration).get().onHandleIntent(registration);
		String regId = registration.getStringExtra("registration_id");

		Button submit = login.findViewById(R.id.login_login);
		EditText email = login.findViewById(R.id.login_email);
		EditText password = login.findViewById(R.id.login_pwd);
		// Submit is enabled only while both the email and the password are non-empty, and clearing
		// either one disables it again.
		assertFalse(submit.isEnabled());
		email.setText("alice@example.com");
		assertFalse(submit.isEnabled());
		password.setText("wrong");
		assertTrue(submit.isEnabled());
		email.setText("");
		assertFalse(submit.isEnabled());
		email.setText("alice@example.com");

		submit.performClick();
		// The dialog hides once the backend has answered the wrong password.
		TestBackend.await(() -> !login.dialog.isShowing());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.alert_login_error), shadowOf(error).getMessage().toString());
		// A failed login stores no account on the application.
		assertNull(app.getInfo());

		// Ion drops the answers of a closed screen unseen: watch its client for the push server's answer.
		TestBackend.await(() -> Ion.getDefault(app).getPendingRequestCount(app) == 0);
		// Middleware callbacks run on Ion's thread while the test thread reads the list, hence a
		// copy-on-write list.
		List<String> answered = new CopyOnWriteArrayList<String>();
		SimpleMiddleware watch = new SimpleMiddleware() {
			@Override
			public void onHeadersReceived(OnHeadersReceivedData data) {
				answered.add(data.request.getUri().getPath());
			}
		};
		Ion.getDefault(app).getHttpClient().insertMiddleware(watch);
		password.setText("alice123");
		submit.performClick();
		// The test waits for both the closing screen and the add_device answer before checking
		// registration.
		TestBackend.await(() -> login.isFinishing() && answered.contains("/SampleApp/save_devices!add_device"));
		// The watch is removed so that it does not collect requests from later tests.
		Ion.getDefault(app).getHttpClient().getMiddleware().remove(watch);
		TestBackend.await(() -> GCMRegistrar.isRegisteredOnServer(app));
		CustomerAccount stored = new UserInfoStore(app).getInfo();
		assertEquals("alice@example.com", stored.getCus_email());
		assertNotEquals("", stored.getToken());
		assertEquals(stored.getToken(), app.getInfo().getToken());
		// The password must not appear among the stored preference values.
		assertFalse(app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().containsValue("alice123"));
		assertEquals("Alice Archer", app.getInfo().getName());
		assertEquals("Emma", app.getManager_info().getNickname());
		assertTrue(TestBackend.pushServerKnows(regId));
	}

	@Test
	public void loginBackLeavesTheAppSignedOut() throws Exception {
		IGVaultApplication app = TestBackend.signIn("alice@example.com", "expired-token");
		LoginActivity login = openLogin();
		login.findViewById(R.id.login_back).performClick();
		assertTrue(login.isFinishing());
		// Back leaves the application with an account whose token is empty, not with no account at
		// all.
		assertEquals("", app.getInfo().getToken());
	}

	/** The splash signs the stored account (if any) in and opens the tabs; then the member tab. */
	private static MemberActivity openMemberTab() throws Exception {
		IGVaultSplash splash = Robolectric.buildActivity(IGVaultSplash.class).setup().get();
		TestBackend.await(splash::isFinishing);
		// The splash's next started activity carries the tabs' intent, which openTab uses to reach
		// the member tab.
		return TestBackend.openTab(shadowOf(splash).getNextStartedActivity(), MyTabActivity.TAB_SETTING, MemberActivity.class);
	}

	private static Intent click(MemberActivity member, int id) {
		member.findViewById(id).performClick();
		// The started activity is read from the application's shadow rather than from the member
		// screen's.
		return shadowOf(member.getApplication()).getNextStartedActivity();
	}

	private static int shown(MemberActivity member, int id) {
		return member.findViewById(id).getVisibility();
	}

	@Test
	public void memberSignedOutEveryEntryOpensLogin() throws Exception {
		MemberActivity member = openMemberTab();
		assertEquals(View.VISIBLE, shown(member, R.id.member_login));
		assertEquals(View.GONE, shown(member, R.id.member_name));
		// While signed out, logout is disabled and the volume key is not consumed.
		assertFalse(member.findViewById(R.id.mermber_logout).isEnabled());
		assertFalse(member.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(LoginActivity.class.getName(), click(member, R.id.member_login).getComponent().getClassName());
		for (int id : MEMBER_ENTRIES) {
			assertEquals(LoginActivity.class.getName(), click(member, id).getComponent().getClassName());
		}
	}

	@Test
	public void memberSignedInShowsAccountOpensEntriesAndLogsOut() throws Exception {
		CustomerAccount stored = new CustomerAccount();
		stored.setCus_email("bob@example.com");
		stored.setToken("bob-token-0002");
		IGVaultApplication app = (IGVaultApplication) RuntimeEnvironment.getApplication();
		new UserInfoStore(app).saveInfo(stored, "");
		// A unique id per run means the push server can only know it because of this test's
		// logout.
		String regId = "member-test-" + UUID.randomUUID();
		new DeviceRegistrar(app).storeRegistrationId(regId);

		MemberActivity member = openMemberTab();
		assertEquals(View.GONE, shown(member, R.id.member_login));
		assertEquals("Bob Baker", ((TextView) member.findViewById(R.id.member_name)).getText().toString());
		assertEquals("Member 0%", ((TextView) member.findViewById(R.id.member_level)).getText().toString());
		assertEquals("1", ((TextView) member.findViewById(R.id.unpaid_num)).getText().toString());
		assertEquals(View.VISIBLE, shown(member, R.id.orders_num));
		assertEquals(View.GONE, shown(member, R.id.coupons_num));

		// Rows are aligned by index with MEMBER_ENTRIES; a null means the started intent has no
		// "title" extra.
		String[][] opens = { { "DeliveryActivity", "undelivered" }, { "DeliveryActivity", "unpaid" },
				{ "DeliveryActivity", "all" }, { "MessageActivity", null }, { "CouponActivity", "coupon" },
				{ "CouponActivity", "point" } };
		for (int i = 0; i < MEMBER_ENTRIES.length; i++) {
			Intent opened = click(member, MEMBER_ENTRIES[i]);
			assertEquals("com.pelterel.igvault." + opens[i][0], opened.getComponent().getClassName());
			assertEquals(opens[i][1], opened.getStringExtra("title"));
		}
		Intent about = click(member, R.id.member_who);
		assertEquals(CommonWebView.class.getName(), about.getComponent().getClassName());
		assertEquals(System.getProperty("igvault.server") + "/wap/about_us.html", about.getStringExtra("URLString"));

		member.findViewById(R.id.mermber_logout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Answering no closes the popup and keeps the token.
		popup.getContentView().findViewById(R.id.member_no).performClick();
		assertFalse(popup.isShowing());
		assertEquals("bob-token-0002", app.getInfo().getToken());

		member.findViewById(R.id.mermber_logout).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.member_yes).performClick();
		// Answering yes clears the application's account, while the store keeps one with an empty
		// token, and the order badges are hidden.
		assertNull(app.getInfo());
		assertEquals("", new UserInfoStore(app).getInfo().getToken());
		assertEquals(View.VISIBLE, shown(member, R.id.member_login));
		assertEquals(View.GONE, shown(member, R.id.orders_num));
		assertEquals(View.GONE, shown(member, R.id.unpaid_num));
		// Logout sends the stored registration id with an Ion request; once no requests are
		// pending, the push server must know it.
		TestBackend.await(() -> Ion.getDefault(member).getPendingRequestCount(member) == 0);
		assertTrue(TestBackend.pushServerKnows(regId));
	}
}
