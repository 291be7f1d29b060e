/*
 * Tests the shake-for-points screen with a shadowed accelerometer. Before each test, one sensor is
 * added to the shadow SensorManager, and shake() feeds it two readings 100 ms apart in wall time.
 * The screen's listener is watched as it registers and unregisters on resume, pause and the end of
 * a draw. Points are read straight from the backend over HTTP before and after, so the gain must
 * equal the drawn digits, num1 * 10 + num2. The other tests call ShakeResultCallback with a built
 * reply, or tap the login button while signed out.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelterel.igvault.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** Shake for points, with bob, whom no other test shakes. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	/**
	 * Shadow of the application's SensorManager; its listener list shows whether the screen is
	 * currently listening.
	 */
	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		sensors = shadowOf(manager);
		// A new accelerometer is added for each test so that the sent events name a sensor the
		// manager knows.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
	}

	/**
	 * Posts a form-encoded app_get_point request and returns point.available from the JSON reply;
	 * a reply without "point" throws rather than returning a count.
	 */
	private static int availablePoints() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("igvault.server") + "/cif/index.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// This is the same token the first test signs in with, so the count belongs to the
			// account being shaken.
			out.write("act=customer&cmd=app_get_point&language=en&token=bob-token-0002&show_amount=15&page=1".getBytes());
		}
		try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
			JsonObject reply = new JsonParser().parse(in).getAsJsonObject();
			return reply.getAsJsonObject("point").get("available").getAsInt();
		}
	}

	/**
	 * Moves only the looper's clock forward by ms and runs the tasks due in that span; wall time
	 * does not pass, which is why the test also sleeps.
	 */
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * The device's part: the accelerometer holds at `from`, then jumps to `to` 100 ms later (ShakeListener
	 * times the events by the wall clock, which the looper's clock does not move).
	 */
	private void shake(float from, float to) throws InterruptedException {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {from, from, from}).build());
		Thread.sleep(100);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {to, to, to}).build());
	}

	private static String text(ShakeActivity shake, int id) {
		return ((TextView) shake.findViewById(id)).getText().toString();
	}

	@Test
	public void twoShakesSpinTheDrawnNumberAddThePointsAndWaitADay() throws Exception {
		TestBackend.signIn("bob@example.com", "bob-token-0002");
		int before = availablePoints();
		ActivityController<ShakeActivity> screen = Robolectric.buildActivity(ShakeActivity.class).setup();
		// Pausing must remove the listener, and resuming must add exactly one; a duplicate
		// registration would show as a size of 2.
		screen.pause(); // left, as by Back or another screen, and shown again
		assertTrue(sensors.getListeners().isEmpty());
		screen.resume();
		assertEquals(1, sensors.getListeners().size());
		ShakeActivity shake = screen.get();
		assertEquals(View.GONE, shake.findViewById(R.id.shake_login).getVisibility());
		// The two wheel digits are drawn when the screen opens; e.g. num1 = 4 and num2 = 7 give 47
		// points.
		int drawn = shake.num1 * 10 + shake.num2;

		// The first two jumps leave the title at continue_to; only after both the looper's clock
		// and the wall clock move on by three seconds does the next jump end the draw.
		shake(0, 30);
		assertEquals(shake.getString(R.string.continue_to), text(shake, R.id.shake_title));
		shake(30, 0);
		assertEquals(shake.getString(R.string.continue_to), text(shake, R.id.shake_title));
		idle(3000);
		Thread.sleep(3000);

		shake(0, 30);
		assertEquals(shake.getString(R.string.congratulations), text(shake, R.id.shake_title));
		// Ending the draw removes the listener, so any further shakes reach nothing.
		assertTrue(sensors.getListeners().isEmpty());
		// The dialog hides once the server has answered, so the points can be read back only after
		// that.
		TestBackend.await(() -> !shake.progressDialog.isShowing());
		assertEquals(before + drawn, availablePoints());
		idle(3000);
		// you_get_XX_points is formatted with the drawn number as a string and a single space.
		assertEquals(shake.getString(R.string.you_get_XX_points, drawn + "", " "), text(shake, R.id.shake_status));
		assertEquals(shake.num1, ((WheelView) shake.findViewById(R.id.passw_1)).getCurrentItem());
		assertEquals(shake.num2, ((WheelView) shake.findViewById(R.id.passw_2)).getCurrentItem());

		// A second screen opened after the draw shows one_day_one_time and never registers a
		// listener.
		ShakeActivity again = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		assertEquals(again.getString(R.string.one_day_one_time), text(again, R.id.shake_status));
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void anExpiredSessionAnsweredWithoutATimeOpensLogin() {
		TestBackend.signIn("bob@example.com", "expired-token");
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		// No shake has run, so the screen's progressDialog is set here before the callback gets a
		// reply that holds only an error and no time.
		shake.progressDialog = new ProgressDialog(shake);
		JsonObject reply = new JsonObject();
		reply.addProperty("error", "ERR_TOKEN_LOG_IS_NULL");
		new ShakeResultCallback(shake).onCompleted(null, reply);
		assertEquals(LoginActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedOutTheLoginButtonOpensLogin() {
		// No account is signed in here, so the login button must be visible.
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		View login = shake.findViewById(R.id.shake_login);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		Intent next = shadowOf(shake).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
