/*
 * Covers the order lists, delivery-time choice, paying and reordering against the stub backend,
 * signed in as alice. Before each test, a SimpleMiddleware is inserted into Ion's default client,
 * and it is removed after the test. It records the minute field of every form post in order, so
 * the delivery-time test can check what each button sent. Lists are driven as elsewhere: wait for
 * a row count, pull up to append a page, pull down to reload page 1. The test then follows the
 * started intents into the next screen.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.http.AsyncHttpClientMiddleware;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.async.http.body.UrlEncodedFormBody;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.viewtime.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.FinishedOrderAdapter;
import unnamed.OrderListAdapter;
import unnamed.UndeliveredOrderAdapter;
import unnamed.UnpaidOrderAdapter;

/** Order lists, delivery time, pay and reorder, through the screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/** The "minute" of every form Ion posts while a test runs, in order. */
	private final List<String> minutes = new CopyOnWriteArrayList<String>();
	/**
	 * Called for each request Ion makes; returning null lets the request go on as usual, so the
	 * recorder only watches.
	 */
	private final AsyncHttpClientMiddleware recorder = new SimpleMiddleware() {
		@Override
		public Cancellable getSocket(GetSocketData data) {
			// Only URL-encoded forms carry the field; other bodies, and forms without a minute,
			// are ignored.
			if (data.request.getBody() instanceof UrlEncodedFormBody) {
				String minute = ((UrlEncodedFormBody) data.request.getBody()).get().getString("minute");
				if (minute != null) {
					minutes.add(minute);
				}
			}
			return null;
		}
	};

	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
		TestBackend.signIn("alice@example.com", "alice-token-0001");
		Ion.getDefault(RuntimeEnvironment.getApplication()).getHttpClient().insertMiddleware(recorder);
	}

	@After
	public void stopRecording() {
		// Ion's default client outlives this test instance, so the recorder is removed here;
		// otherwise earlier tests' recorders would stay in the chain.
		Ion.getDefault(RuntimeEnvironment.getApplication()).getHttpClient().getMiddleware().remove(recorder);
	}

	/** Clicks the view and waits for a new alert; returns its message. */
	private static String alertAfterClick(View view) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		view.performClick();
		// Waits for a dialog other than the one before the click, skipping the ProgressDialog the
		// screen shows while its request runs, since it is also an AlertDialog.
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void listsPageAndSwitchFilters() throws Exception {
		MemberActivity member = TestBackend.openTab(new Intent(), MyTabActivity.TAB_SETTING, MemberActivity.class);
		member.findViewById(R.id.member_delivered).performClick();
		// The controller is kept so the screen can be paused and resumed later, after the token
		// changes.
		ActivityController<DeliveryActivity> screen = Robolectric.buildActivity(DeliveryActivity.class,
				shadowOf(member).getNextStartedActivity()).setup();
		DeliveryActivity orders = screen.get();
		ListView list = orders.listViewRefresh;
		TestBackend.await(() -> TestBackend.count(list) == 10);
		assertTrue(list.getAdapter() instanceof UndeliveredOrderAdapter);
		TestBackend.pull(list, false);
		TestBackend.await(() -> TestBackend.count(list) == 12);
		// After pulling up, the twelfth row must be the second page's IG2012, and the pull down
		// then drops back to page 1's 10 rows.
		assertEquals("IG2012", orders.listOrder.get(11).get("order_no"));
		TestBackend.pull(list, true);
		TestBackend.await(() -> TestBackend.count(list) == 10);

		orders.findViewById(R.id.rb_unpaid).performClick();
		// Each filter installs its own adapter class; waiting on both class and count skips the
		// moment before the new data arrives.
		TestBackend.await(() -> list.getAdapter() instanceof UnpaidOrderAdapter && TestBackend.count(list) == 3);
		orders.findViewById(R.id.rb_all).performClick();
		TestBackend.await(() -> list.getAdapter() instanceof OrderListAdapter && TestBackend.count(list) == 10);
		TestBackend.pull(list, false);
		TestBackend.await(() -> TestBackend.count(list) == 20);
		orders.findViewById(R.id.rb_undelivery).performClick();
		TestBackend.await(() -> list.getAdapter() instanceof UndeliveredOrderAdapter);
		// Coming back to undelivered after the all list grew to 20 starts again from one page of
		// 10.
		assertEquals(10, TestBackend.count(list));

		// Back after signing in as bob (one undelivered order): page 1 comes back shorter, and no
		// old row stays.
		((IGVaultApplication) orders.getApplication()).getInfo().setToken("bob-token-0002");
		// Pausing and resuming with bob's token, then reloading, must leave only bob's single
		// order, so none of alice's rows survive the reload.
		screen.pause().resume();
		TestBackend.pull(list, true);
		TestBackend.await(() -> TestBackend.count(list) == 1);
	}

	@Test
	public void eachFilterSendsAnExpiredSessionToLogin() throws Exception {
		TestBackend.signIn("alice@example.com", "expired-token");
		DeliveryActivity orders = TestBackend.fromMember(R.id.member_delivered, DeliveryActivity.class);
		// 0 stands for the filter the screen opens on, which needs no click.
		for (int filter : new int[] { 0, R.id.rb_unpaid, R.id.rb_all }) {
			if (filter != 0) {
				orders.findViewById(filter).performClick();
			}
			TestBackend.await(() -> shadowOf(orders).peekNextStartedActivity() != null);
			// Consuming the intent lets the next filter's wait see only its own login intent.
			assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void undeliveredOrderShowsDetailsAndSetsDeliveryTime() throws Exception {
		DeliveryActivity orders = TestBackend.fromMember(R.id.member_delivered, DeliveryActivity.class);
		ListView list = orders.listViewRefresh;
		TestBackend.await(() -> TestBackend.count(list) == 10);
		View row = TestBackend.row(list, 0);
		View foot = row.findViewById(R.id.footerlinear);
		TextView details = (TextView) row.findViewById(R.id.item_third);
		// Tapping the row fetches its details and opens its footer of delivery-time buttons.
		list.performItemClick(row, 0, 0);
		TestBackend.await(() -> details.getText().toString().contains("39.6"));
		assertEquals("Price:39.6 2024-04-10 11:21:00", details.getText().toString());
		assertEquals(View.VISIBLE, foot.getVisibility());

		String ok = orders.getString(R.string.alert_delivery_time_ok);
		for (int button : new int[] { R.id.now, R.id.now15, R.id.now30, R.id.now60, R.id.cancle }) {
			// Each preset button posts its time and gets the confirmation; the minutes they send
			// are checked at the end.
			assertEquals(ok, alertAfterClick(row.findViewById(button)));
		}

		View other = row.findViewById(R.id.nowother);
		other.performClick();
		other.performClick(); // a tap while the wheel shows closes it
		assertFalse(orders.popupWindow.isShowing());
		other.performClick();
		// The platform closes the wheel on a touch outside it, without the app's listeners.
		TestBackend.touch(orders.popupWindow.getContentView().getRootView(), MotionEvent.ACTION_OUTSIDE, 0, 0);
		assertFalse(orders.popupWindow.isShowing());
		other.performClick();
		PopupWindow popup = orders.popupWindow;
		assertTrue(popup.isShowing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.timechose);
		// The wheel starts on its second item.
		assertEquals(1, wheel.getCurrentItem());
		long t = SystemClock.uptimeMillis();
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Drags upward 4 pixels every 40 ms until the wheel reaches item 4, then releases there;
		// idling afterwards lets the wheel settle.
		while (wheel.getCurrentItem() < 4) {
			y -= 4;
			t += 40;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(4, wheel.getCurrentItem());
		assertEquals(ok, alertAfterClick(popup.getContentView().findViewById(R.id.ok)));
		// The presets sent 0, 15, 30, 60 and -1 in click order, and the wheel's item 4 was sent as
		// 75.
		assertEquals(Arrays.asList("0", "15", "30", "60", "-1", "75"), minutes);
		// Confirming from the wheel also clears the screen's popup field.
		assertNull(orders.popupWindow);

		row.findViewById(R.id.relayouttop).performClick();
		// Tapping the row's top collapses the footer again.
		assertEquals(View.GONE, foot.getVisibility());
	}

	@Test
	public void unpaidOrderOpensThePayPage() throws Exception {
		DeliveryActivity orders = TestBackend.fromMember(R.id.member_unpaid, DeliveryActivity.class);
		ListView list = orders.listViewRefresh;
		TestBackend.await(() -> TestBackend.count(list) == 3);
		list.performItemClick(TestBackend.row(list, 1), 1, 1);
		Intent pay = shadowOf(orders).getNextStartedActivity();
		assertEquals(CommonWebView.class.getName(), pay.getComponent().getClassName());
		assertEquals(AllPostURL.singlelist.get("URL_PAYNOW"), pay.getStringExtra("URLString"));
		// The pay page gets the order's currency and number as post data for the second unpaid
		// order.
		assertEquals("&currency=EUR&order_no=IG1002", pay.getStringExtra("postdate"));
	}

	@Test
	public void reorderPutsADeliveredOrderInTheCart() throws Exception {
		// As the home screen's reorder button opens it (the home's banner images and timer stay out of this test).
		ReorderActivity reorder = Robolectric.buildActivity(ReorderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReorderActivity.class)).setup().get();
		ListView list = (ListView) reorder.findViewById(R.id.lv_reorder);
		TestBackend.await(() -> TestBackend.count(list) == 10);
		assertTrue(list.getAdapter() instanceof FinishedOrderAdapter);
		TestBackend.pull(list, false);
		TestBackend.await(() -> TestBackend.count(list) == 12);
		TestBackend.pull(list, true);
		TestBackend.await(() -> TestBackend.count(list) == 10);

		list.performItemClick(TestBackend.row(list, 0), 0, 0);
		// The cart opens only after the reorder request is answered, so the test waits for the
		// started intent.
		TestBackend.await(() -> shadowOf(reorder).peekNextStartedActivity() != null);
		Intent cartIntent = shadowOf(reorder).getNextStartedActivity();
		assertEquals(2, cartIntent.getIntExtra("initflag", 0));
		CartActivity cart = Robolectric.buildActivity(CartActivity.class, cartIntent).setup().get();
		TestBackend.await(() -> cart.list.size() > 0);
		// cart.num indexes the item the reorder added; it must be the one named in the intent,
		// with the order's amount of 3000.
		JsonObject item = (JsonObject) ((HashMap) cart.list.get(cart.num)).get("obj");
		assertEquals(cartIntent.getIntExtra("itemid", -1), item.get("itemid").getAsInt());
		assertEquals(3000, item.get("amount").getAsInt());
	}
}
