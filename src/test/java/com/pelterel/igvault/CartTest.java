/*
 * Robolectric tests of the cart screen against the stub backend. Items are put in the cart with
 * direct HTTP posts, the screen is opened as after an add, and the tests click rows, type amounts
 * and press buttons, then wait for the row data to show what the server stored. Rows are found by
 * item id because positions shift as items come and go.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/** The cart, against the stub backend; rows are found by item id. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
	}

	/** Puts a new 1000 Gold item (min 500, max 20000) in alice's cart, as an add on the server does. */
	private static int addItem() throws Exception {
		// The item goes as Base64-encoded JSON in the data field.
		String data = Base64.encodeToString("{\"amount\":\"1000\",\"nameid\":\"1-101-1001\"}".getBytes(), Base64.DEFAULT);
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("igvault.server") + "/cart/add.html").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The Base64 text is URL-encoded since it may hold '+', '/', '=' and line breaks.
			out.write(("token=alice-token-0001&currency=EUR&data=" + URLEncoder.encode(data, "UTF-8")).getBytes());
		}
		try (InputStreamReader in = new InputStreamReader(c.getInputStream())) {
			// Returns data.itemid of the answer, the id the new cart row carries.
			return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").get("itemid").getAsInt();
		}
	}

	/** Opens the cart as SelectServerClasss does after an add, signed in as alice. */
	private static CartActivity openAfterAdd(int itemid) throws Exception {
		IGVaultApplication app = TestBackend.signIn("alice@example.com", "alice-token-0001");
		app.getInfo().setName("Alice");
		// initflag 2 with itemid is the after-add opening; the name set just above shows up as
		// nick in the checkout post.
		Intent intent = new Intent(app, CartActivity.class).putExtra("initflag", 2).putExtra("itemid", itemid);
		CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
		// Loading is asynchronous, so this waits until the added item is listed.
		TestBackend.await(() -> position(cart, itemid) >= 0);
		return cart;
	}

	private static int position(CartActivity cart, int itemid) {
		for (int i = 0; i < cart.list.size(); i++) {
			if (item(cart, i).get("itemid").getAsInt() == itemid) {
				return i;
			}
		}
		// -1 when the item is not listed, which is how the tests see a delete.
		return -1;
	}

	private static JsonObject item(CartActivity cart, int position) {
		// Each list row is a HashMap whose obj entry holds the item's JSON.
		return (JsonObject) ((HashMap<?, ?>) cart.list.get(position)).get("obj");
	}

	/** The laid-out row view of an item. */
	private static View row(CartActivity cart, int itemid) {
		// Lets queued layout run so row views exist; a row scrolled out of view gives null.
		ShadowLooper.idleMainLooper();
		return cart.cart_lv.getChildAt(position(cart, itemid) - cart.cart_lv.getFirstVisiblePosition());
	}

	/** Types an amount into the item's edit row and presses Done; waits for the stored amount. */
	private static void saveAmount(CartActivity cart, int itemid, String typed, int stored) throws Exception {
		EditText amount = (EditText) row(cart, itemid).findViewById(R.id.cart_amount2);
		assertEquals(View.VISIBLE, amount.getVisibility());
		amount.setText(typed);
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TestBackend.await(() -> item(cart, position(cart, itemid)).get("amount").getAsInt() == stored);
		// The row view shows the stored amount, not the typed one.
		assertEquals(String.valueOf(stored), ((TextView) row(cart, itemid).findViewById(R.id.cart_amount2)).getText().toString());
	}

	@Test
	public void listsEditsAboveMaxChecksOutDeletesAndCloses() throws Exception {
		int added = addItem();
		int other = addItem();
		CartActivity cart = openAfterAdd(added);
		assertTrue(position(cart, other) >= 0);
		// The row of the item just added is the selected one.
		assertEquals(position(cart, added), cart.cart_Adapter.last_position);

		View otherRow = row(cart, other);
		cart.cart_lv.performItemClick(otherRow, position(cart, other), 0);
		assertEquals(position(cart, other), cart.cart_Adapter.last_position);
		// 999999 is over the item's maximum of 20000, so 20000 is stored.
		saveAmount(cart, other, "999999", 20000);

		row(cart, other).findViewById(R.id.cart_chekout).performClick();
		Intent web = shadowOf(cart).getNextStartedActivity();
		assertEquals(CommonWebView.class.getName(), web.getComponent().getClassName());
		assertEquals(AllPostURL.singlelist.get("URL_ORDER"), web.getStringExtra("URLString"));
		// Checkout posts the currency, the item id and the nickname to the order URL in a web
		// view.
		assertEquals("&currency=EUR&submit_itemid=" + other + "&nick=Alice", web.getStringExtra("postdate"));

		row(cart, other).findViewById(R.id.cart_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Delete asks first; the row goes once the confirm button is pressed and the server
		// answers.
		TestBackend.await(() -> position(cart, other) < 0);
		cart.findViewById(R.id.cart_close).performClick();
		assertTrue(cart.isFinishing());
		// Reopening shows the deleted item is gone on the server too.
		assertEquals(-1, position(openAfterAdd(added), other));
	}

	@Test
	public void amountBelowMinSendsMinOneInRangeIsSentAsTypedAndNoneSendsNothing() throws Exception {
		int added = addItem();
		CartActivity cart = openAfterAdd(added);
		// 1 is under the minimum of 500 and is saved as 500; 750 lies in range and is saved as
		// typed.
		saveAmount(cart, added, "1", 500);
		saveAmount(cart, added, "750", 750);
		EditText amount = (EditText) row(cart, added).findViewById(R.id.cart_amount2);
		amount.setText("");
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(0, Ion.getDefault(cart).getPendingRequestCount(cart)); // nothing is sent
	}

	@Test
	public void signedOutTheCartTabStaysEmptyWithoutAsking() {
		// Opened with no sign-in, the cart tab lists nothing and its dialog is not showing.
		CartActivity cart = TestBackend.openTab(new Intent(), MyTabActivity.TAB_CART, CartActivity.class);
		assertEquals(0, cart.cart_lv.getAdapter().getCount());
		assertFalse(cart.dialog.isShowing());
	}
}
