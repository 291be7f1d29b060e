/*
 * Checks the message list and the coupon and point screen against the stub backend, signed in as
 * alice before each test. Each test opens its screen through TestBackend.fromMember and waits for
 * the first load. It then pulls the refresh view: a pull up appends the next page, and a pull down
 * reloads the first page. pullAndAwait spots either load by the list getting a new adapter
 * instance. The row counts checked, such as 15, 16 and 17, come from the stub data.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelterel.igvault.refresh.PointSectionAdapter;
import com.pelterel.igvault.service.AllPostURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import unnamed.CouponListAdapter;

/** Messages, coupons and points, through the screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MessagesCouponsTest {

	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
		TestBackend.signIn("alice@example.com", "alice-token-0001");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A finger pull on the list's refresh view (down at the top of the list, or up at its bottom); waits for the new list. */
	private static void pullAndAwait(ListView list, boolean down) throws Exception {
		// Completion is detected by adapter identity, so this relies on every load setting a new
		// adapter; a load that reused the old one would never satisfy the wait.
		ListAdapter before = list.getAdapter();
		TestBackend.pull(list, down);
		TestBackend.await(() -> list.getAdapter() != before);
	}

	@Test
	public void messagesPageShowTheirStateAndOpen() throws Exception {
		MessageActivity messages = TestBackend.fromMember(R.id.member_messages, MessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.lv_message);
		// Waits for the whole first page before reading rows, since the list fills asynchronously.
		TestBackend.await(() -> TestBackend.count(list) == 15);
		for (int position = 0; position < 2; position++) {
			JsonObject message = (JsonObject) ((HashMap) list.getAdapter().getItem(position)).get("obj");
			ImageView icon = (ImageView) TestBackend.row(list, position).findViewById(R.id.pic);
			// A read flag of "0" must show the member_letter1 icon and anything else
			// member_letter2, checked against each row's own data.
			int expected = message.get("read").getAsString().equals("0") ? R.drawable.member_letter1 : R.drawable.member_letter2;
			assertEquals(expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// Pulling up appends the 2 remaining messages to make 17; pulling down then reloads page 1
		// alone, back to 15, so the reload replaces rows instead of adding them.
		pullAndAwait(list, false);
		assertEquals(17, TestBackend.count(list));
		pullAndAwait(list, true);
		assertEquals(15, TestBackend.count(list));

		// The third row's message opens the message page with that message's id as post data.
		list.performItemClick(TestBackend.row(list, 2), 2, 2);
		Intent page = shadowOf(messages).getNextStartedActivity();
		assertEquals(CommonWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(AllPostURL.singlelist.get("URL_MESSAGE"), page.getStringExtra("URLString"));
		assertEquals("&message_id=3", page.getStringExtra("postdate"));
	}

	@Test
	public void couponAndPointTabsListAndReload() throws Exception {
		CouponActivity coupons = TestBackend.fromMember(R.id.member_coupons, CouponActivity.class);
		TestBackend.await(() -> TestBackend.count(coupons.lv_coupon) == 15);
		assertTrue(coupons.lv_coupon.getAdapter() instanceof CouponListAdapter);
		View coupon = TestBackend.row(coupons.lv_coupon, 0);
		assertEquals("DISC-10-ALICE", text(coupon, R.id.coupon_no));
		assertEquals("10%", text(coupon, R.id.coupon_value));
		assertEquals("Discount", text(coupon, R.id.coupon_type));
		assertEquals("Dragon Realm Online", text(coupon, R.id.coupon_game));
		assertEquals("20.00 EUR", text(coupon, R.id.coupon_min_price_limit));
		assertEquals("2027-12-31", text(coupon, R.id.coupon_time_limit));
		pullAndAwait(coupons.lv_coupon, false); // a first page loaded twice would fill page 2's rows
		assertEquals(17, TestBackend.count(coupons.lv_coupon));
		pullAndAwait(coupons.lv_coupon, true);
		assertEquals(15, TestBackend.count(coupons.lv_coupon));

		coupons.findViewById(R.id.point).performClick();
		// The point tab shows the shared refresh view while hiding the coupon one.
		assertEquals(View.VISIBLE, coupons.mPullToRefreshView.getVisibility());
		assertEquals(View.GONE, coupons.mPullToRefreshViewcou.getVisibility());
		TestBackend.await(() -> TestBackend.count(coupons.lv_point) == 16);
		assertTrue(coupons.lv_point.getAdapter() instanceof PointSectionAdapter);
		pullAndAwait(coupons.lv_point, true);
		View summary = TestBackend.row(coupons.lv_point, 0);
		// Total and available are parsed after stripping their labels; the summary holds together
		// only if total minus available equals the 280 redeemed shown.
		int available = Integer.parseInt(text(summary, R.id.point_available).replace("Available: ", ""));
		int total = Integer.parseInt(text(summary, R.id.point_total).replace("Total: ", ""));
		assertEquals("Redeemed: 280", text(summary, R.id.point_redeemed));
		assertEquals(280, total - available);
		View history = TestBackend.row(coupons.lv_point, 1);
		assertEquals("Order ID:IG3001", text(history, R.id.order_no));
		assertEquals("50", text(history, R.id.redeemed));

		ListAdapter shown = coupons.lv_coupon.getAdapter();
		coupons.findViewById(R.id.coupon).performClick();
		assertEquals(View.VISIBLE, coupons.mPullToRefreshViewcou.getVisibility());
		assertEquals(View.GONE, coupons.lv_point.getVisibility());
		// Switching back to coupons reloads them, which shows as a new adapter.
		TestBackend.await(() -> coupons.lv_coupon.getAdapter() != shown);
	}

	@Test
	public void pointsEntryOpensThePointTab() throws Exception {
		CouponActivity points = TestBackend.fromMember(R.id.member_points, CouponActivity.class);
		// The points entry opens the screen already on the point list, without a tab click.
		assertEquals(View.VISIBLE, points.lv_point.getVisibility());
		TestBackend.await(() -> TestBackend.count(points.lv_point) == 16);
		assertEquals(View.GONE, points.mPullToRefreshViewcou.getVisibility());
		// The count includes the summary row above the 16 entries.
		pullAndAwait(points.lv_point, false); // the summary row, then each of the 16 entries once
		assertEquals(17, TestBackend.count(points.lv_point));
	}
}
