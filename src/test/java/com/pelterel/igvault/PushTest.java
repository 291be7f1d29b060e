/*
 * Drives push handling under Robolectric with the test backend: a stored account lets the splash
 * start a GCM registration, and that started service intent is handed straight to
 * GCMIntentService.onHandleIntent. The registration id it carries is then checked in
 * DeviceRegistrar and on the backend's push server. Later RECEIVE and REGISTRATION intents go
 * through the same deliver helper, and each is expected to broadcast a text that lastBroadcastText
 * reads back from the application's shadow. Tests share only the application, which is fetched
 * again before each test once the backend is ensured.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gcm.GCMRegistrar;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.entity.CustomerAccount;
import com.pelterel.igvault.service.DeviceRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import unnamed.UserInfoStore;

/** Push notifications. GCMIntentService as the GCM stand-in hands it the intents, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private IGVaultApplication app;

	/**
	 * TestBackend.ensure runs first so the backend is up before any screen or service in the test
	 * sends a request.
	 */
	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
		app = (IGVaultApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * onHandleIntent is called directly on the test thread, so stored ids and broadcasts can be
	 * checked as soon as this returns, without waiting on a worker queue.
	 */
	private static void deliver(Intent intent) {
		Robolectric.buildService(GCMIntentService.class, intent).get().onHandleIntent(intent);
	}

	private List<Intent> broadcasts() {
		return shadowOf(app).getBroadcastIntents();
	}

	/**
	 * Reads the "message" extra of the most recent broadcast; with no broadcasts yet, size() - 1
	 * is -1 and get throws.
	 */
	private String lastBroadcastText() {
		return broadcasts().get(broadcasts().size() - 1).getStringExtra("message");
	}

	@Test
	public void registrationStoresAndSendsIdAndMessageNotifiesAndReachesTheOpenScreen() throws Exception {
		// An account with a token is saved before the splash starts; the test then expects a
		// registration request as the next started service.
		CustomerAccount stored = new CustomerAccount();
		stored.setCus_email("alice@example.com");
		stored.setToken("alice-token-0001");
		new UserInfoStore(app).saveInfo(stored, "");
		IGVaultSplash splash = Robolectric.buildActivity(IGVaultSplash.class).setup().get();
		TestBackend.await(splash::isFinishing);

		// The started registration intent is delivered back as the reply, and its
		// "registration_id" extra is the id the later checks look for.
		Intent registration = shadowOf(app).getNextStartedService();
		deliver(registration);
		String regId = registration.getStringExtra("registration_id");
		assertEquals(regId, new DeviceRegistrar(app).getRegistrationId());
		// Sending the id to the push server is an Ion request, so the test waits for Ion's pending
		// count to reach zero before pushServerKnows and isRegisteredOnServer can see its outcome.
		TestBackend.await(() -> Ion.getDefault(app).getPendingRequestCount(app) == 0);
		assertTrue(TestBackend.pushServerKnows(regId));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Your order shipped");
		// System.out is swapped for a buffer so the printed message can be checked; the finally
		// restores it even if delivery throws, so later tests still print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			deliver(message);
			// Runs work posted to the main looper during delivery before the broadcast and the
			// notification are checked.
			ShadowLooper.idleMainLooper();
		} finally {
			System.setOut(out);
		}
		// The expected text is gcm_message, then " :", then the payload, e.g. "<gcm_message> :Your
		// order shipped".
		String text = app.getString(R.string.gcm_message) + " :Your order shipped";
		assertEquals(text, lastBroadcastText());
		assertTrue(printed.toString().contains(text));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only one notification is posted in this test, so the first one is the message's.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
		assertEquals(text, shadowOf(notification).getContentText().toString());
		// Sending the notification's PendingIntent must start the splash screen.
		notification.contentIntent.send();
		assertEquals(IGVaultSplash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletedMessagesErrorsAndUnregistrationBroadcastTheirTexts() throws Exception {
		// The deleted count arrives as the string "3", but the broadcast must equal gcm_deleted
		// formatted with the integer 3.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages")
				.putExtra("total_deleted", "3"));
		assertEquals(app.getString(R.string.gcm_deleted, 3), lastBroadcastText());
		// A RECEIVE with no "message" extra still broadcasts, with nothing after " :".
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "push-test"));
		assertEquals(app.getString(R.string.gcm_message) + " :", lastBroadcastText());

		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "ACCOUNT_MISSING"));
		assertEquals(app.getString(R.string.gcm_error, "ACCOUNT_MISSING"), lastBroadcastText());
		// An ACCOUNT_MISSING error also opens the system's add-account settings.
		assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(app).getNextStartedActivity().getAction());

		// Not registered on the push server: nothing to tell it.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "push-test-unknown"));
		assertEquals(app.getString(R.string.gcm_unregistered), lastBroadcastText());
		// A pending count of zero right after delivery shows that no request was sent.
		assertEquals(0, Ion.getDefault(app).getPendingRequestCount(app));
		// Once the app is marked as registered on the server, an unregistration must contact the
		// push server; the test waits for the flag to clear and then checks that the server
		// recorded the id.
		GCMRegistrar.setRegisteredOnServer(app, true);
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "push-test-gone"));
		TestBackend.await(() -> !GCMRegistrar.isRegisteredOnServer(app));
		assertTrue(TestBackend.pushServerKnows("push-test-gone"));
	}
}
