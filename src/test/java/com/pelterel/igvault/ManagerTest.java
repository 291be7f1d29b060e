/*
 * Exercises the account manager tab and the screens it opens, against the stub backend. A few
 * helpers carry every test. managerTab signs in, can fetch and store the manager profile, then
 * opens the tab. click presses a view and returns the intent it started, and open builds that
 * intent's activity after checking its class. awaitDialog and submit wait for the answering dialog
 * and dismiss it. Results depend on the stub data per token: alice has a manager and a badge count
 * of 2, while bob has neither. Because the backend keeps what is submitted, repeating a submission
 * within one test brings the refusal dialog instead of the completed one.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.entity.AgentProfile;
import com.pelterel.igvault.service.AllPostURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.HistoryAdapter;

/** The account manager tab and the screens it opens, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerTest {

	/**
	 * Token the stub backend accepts for alice, the account with a manager and open questions.
	 */
	private static final String ALICE = "alice-token-0001";

	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
	}

	/** The manager tab, signed in (token non-null) as the splash leaves it, with the manager it loads. */
	private static ManagerActivity managerTab(String email, String token, boolean manager) throws Exception {
		IGVaultApplication app = (IGVaultApplication) RuntimeEnvironment.getApplication();
		// A null token leaves the app signed out, which the signed-out test relies on to reach the
		// login screen.
		if (token != null) {
			TestBackend.signIn(email, token);
		}
		if (manager) {
			// get() blocks the test thread until the stub replies, so the profile is stored before
			// the tab is opened and reads it.
			JsonObject reply = Ion.with(app, AllPostURL.singlelist.get("URL_MENAGER_INFO"))
					.setBodyParameter("token", token).setBodyParameter("language", "en").asJsonObject().get();
			AgentProfile info = new AgentProfile();
			info.setInfo(reply.getAsJsonObject("data"));
			// Storing the profile on the application stands in for the splash, which the tab
			// expects to have loaded it.
			app.setManager_info(info);
		}
		// The manager screen is opened through the tab host on TAB_MANAGE so it runs as a tab
		// child, with the host as its parent.
		return TestBackend.openTab(new Intent(app, MyTabActivity.class), MyTabActivity.TAB_MANAGE, ManagerActivity.class);
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity consumes the intent, so each click's intent can be read once; it
		// is null if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		// Fails at once when a click opened a different screen than the test expects, before any
		// view lookup on the wrong activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Whether the latest dialog shows the message (and the title, when not 0). */
	private static boolean shows(int title, int message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a missing message or title into text instead of throwing. A title
		// of 0 skips the title check, as the completed dialogs do.
		return d != null && d.isShowing() && str(message).equals(String.valueOf(shadowOf(d).getMessage()))
				&& (title == 0 || str(title).equals(String.valueOf(shadowOf(d).getTitle())));
	}

	private static void awaitDialog(int title, int message) throws InterruptedException {
		TestBackend.await(() -> shows(title, message));
		// Dismissing matters for the next wait: a dismissed dialog stays the latest but no longer
		// counts as showing, so the next awaitDialog needs a new dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
	}

	/** Waits until the image, faded in, shows the colour at its centre. */
	private static void awaitPhoto(ImageView image, int colour) throws InterruptedException {
		TestBackend.await(() -> {
			// Each poll idles the main looper by 100 ms so the image's fade-in advances; without
			// it the drawable would stay mid-transition.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Drawable d = image.getDrawable();
			// The width is tested first because centre cannot build a bitmap of zero size before
			// the photo has arrived.
			return d.getIntrinsicWidth() > 0 && centre(d) == colour;
		});
	}

	private static int centre(Drawable d) {
		// Draws the drawable at its intrinsic size into a fresh bitmap and reads the middle pixel;
		// a 96×96 image is read at (48, 48).
		Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, b.getWidth(), b.getHeight());
		d.draw(new Canvas(b));
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Types the text, submits it and waits for the dialog that answers. */
	private static void submit(Activity screen, int field, int button, String text, int title, int message)
			throws InterruptedException {
		((EditText) screen.findViewById(field)).setText(text);
		// The click sends the typed text; the awaited dialog is the screen's verdict, whether a
		// local check or the server's reply.
		screen.findViewById(button).performClick();
		awaitDialog(title, message);
	}

	@Test
	public void managerTabShowsTheManagerAndSubmitsQuestions() throws Exception {
		ManagerActivity tab = managerTab("alice@example.com", ALICE, true);
		// The badge turns visible only after the leave-word count reply is handled, so the test
		// waits before reading it.
		TestBackend.await(() -> tab.countTextView.getVisibility() == View.VISIBLE);
		assertEquals("2", tab.countTextView.getText().toString());
		awaitPhoto(tab.findViewById(R.id.manager_photo), 0xFF3DA83D); // Emma is online: the green avatar

		tab.findViewById(R.id.manager_photo).performClick();
		// Tapping the photo shows a popup rather than an activity, so its fields are read from the
		// application's latest popup window.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		String shown = ((TextView) popup.findViewById(R.id.manager_home_name)).getText() + "|"
				+ ((TextView) popup.findViewById(R.id.manager_home_skype)).getText() + "|"
				+ ((TextView) popup.findViewById(R.id.manager_home_email)).getText() + "|"
				+ ((TextView) popup.findViewById(R.id.manager_home_working)).getText();
		assertEquals("Hello, I am Emma,|Skype:shop.emma|Email:emma@shop.example|Working hours:9:00-18:00(Monday to Friday)", shown);

		// The first risk question is accepted; the second is refused as a repeat because the
		// backend now holds an open one.
		tab.findViewById(R.id.manager_risk).performClick();
		awaitDialog(0, R.string.completed);
		tab.findViewById(R.id.manager_risk).performClick();
		awaitDialog(R.string.alert_risk_question, R.string.manager_alert_repeat);
		tab.findViewById(R.id.manager_delivered).performClick(); // alice's 105 is an open delivery question
		awaitDialog(R.string.alert_delivery_question, R.string.manager_alert_repeat);

		Intent chat = click(tab, R.id.manager_livechat);
		assertEquals(CommonWebView.class.getName(), chat.getComponent().getClassName());
		assertEquals(System.getProperty("igvault.server") + "/cus.html", chat.getStringExtra("URLString"));
		String post = chat.getStringExtra("postdate");
		// The chat's post data carries the email form-encoded, with the at sign as %40, and the
		// manager id 1.
		assertTrue(post, post.contains("&uid=alice%40example.com") && post.endsWith("&mid=1"));
		assertEquals(HistoryActivity.class.getName(), click(tab, R.id.manager_history).getComponent().getClassName());
	}

	@Test
	public void buttonsOpenLoginSignedOutAndManagerRequestWithoutManager() throws Exception {
		ManagerActivity signedOut = managerTab(null, null, false);
		assertEquals(LoginActivity.class.getName(), click(signedOut, R.id.manager_pay).getComponent().getClassName());
		// Signed out, both pay and photo send the user to login instead of acting.
		assertEquals(LoginActivity.class.getName(), click(signedOut, R.id.manager_photo).getComponent().getClassName());

		ManagerActivity noManager = managerTab("bob@example.com", "bob-token-0002", false);
		// The loading dialog closes once the count reply is handled, so the badge state is final
		// when it is checked.
		TestBackend.await(() -> !noManager.dialog.isShowing()); // bob's leave-word count, 0, shows no badge
		assertEquals(View.GONE, noManager.countTextView.getVisibility());
		assertEquals(ManagerRequest.class.getName(), click(noManager, R.id.manager_history).getComponent().getClassName());
		assertEquals(ManagerRequest.class.getName(), click(noManager, R.id.manager_livechat).getComponent().getClassName());
	}

	@Test
	public void refusedTokenOnTheCountOpensLogin() throws Exception {
		// A token the backend refuses fails the count request, and the tab answers by opening
		// login.
		ManagerActivity tab = managerTab("alice@example.com", "no-such-token", false);
		// peek leaves the intent in place so the assertion below can consume it.
		TestBackend.await(() -> shadowOf(tab).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void managerRequestAssignsAManagerAndOpensTheManagerTab() throws Exception {
		ManagerActivity tab = managerTab("bob@example.com", "bob-token-0002", false);
		// Bob has no manager, so the delivered button opens the request screen instead of asking a
		// question.
		ManagerRequest request = open(click(tab, R.id.manager_delivered), ManagerRequest.class);
		request.findViewById(R.id.request_manager).performClick();
		TestBackend.await(() -> shadowOf(request).peekNextStartedActivity() != null);
		ManagerSuccess success = open(shadowOf(request).getNextStartedActivity(), ManagerSuccess.class);
		String shown = ((TextView) success.findViewById(R.id.manager_success_name)).getText() + "|"
				+ ((TextView) success.findViewById(R.id.manager_success_skype)).getText() + "|"
				+ ((TextView) success.findViewById(R.id.manager_success_email)).getText() + "|"
				+ ((TextView) success.findViewById(R.id.manager_success_working)).getText();
		assertEquals("Your account manager,Emma|Skype:shop.emma|Email:emma@shop.example|Working hours:9:00-18:00(Monday to Friday)", shown);
		awaitPhoto(success.findViewById(R.id.manager_success_img), 0xFF3DA83D);

		MyTabActivity tabs = open(click(success, R.id.startuseit), MyTabActivity.class);
		// Starting from the success screen opens the tab host on the manage tab and finishes the
		// success screen behind it.
		assertEquals(MyTabActivity.TAB_MANAGE, tabs.getTabHost().getCurrentTabTag());
		assertTrue(success.isFinishing());

		// No thanks and the back button both just finish the request screen; the second request
		// screen is opened directly.
		request.findViewById(R.id.nothanks).performClick();
		assertTrue(request.isFinishing());
		ManagerRequest again = open(new Intent(tab, ManagerRequest.class), ManagerRequest.class);
		again.findViewById(R.id.request_back).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void complaintChecksItsTextAndSendsIt() throws Exception {
		ComplantActivity complaint = open(click(managerTab("alice@example.com", ALICE, true), R.id.manager_complaint),
				ComplantActivity.class);
		submit(complaint, R.id.et_content, R.id.complant_submit, "", R.string.error, R.string.alert_content_empty);
		// 501 characters is refused locally as too long.
		submit(complaint, R.id.et_content, R.id.complant_submit, new String(new char[501]).replace('\0', 'x'),
				R.string.error, R.string.alert_content_too_long);
		submit(complaint, R.id.et_content, R.id.complant_submit, "Slow replies", 0, R.string.completed);
		// the server has it now: the same type again is refused as open
		submit(complaint, R.id.et_content, R.id.complant_submit, "Slow replies", R.string.error, R.string.alert_rule);
	}

	@Test
	public void iWantSendsTheChosenKind() throws Exception {
		WantActivity want = open(click(managerTab("alice@example.com", ALICE, true), R.id.manager_want), WantActivity.class);
		WishActivity game = open(click(want, R.id.want_game), WishActivity.class);
		// alice has an open wish of kind "other" and none of "game": the kind reaches the server as the type
		WishActivity other = open(click(want, R.id.want_other), WishActivity.class);
		// Refused because alice already holds an open wish of this kind, proving the chosen kind
		// reaches the server.
		submit(other, R.id.wish_content, R.id.wish_submit, "More servers", R.string.error, R.string.alert_rule);
		submit(game, R.id.wish_content, R.id.wish_submit, "", R.string.error, R.string.alert_content_empty);
		submit(game, R.id.wish_content, R.id.wish_submit, new String(new char[501]).replace('\0', 'x'),
				R.string.error, R.string.alert_content_too_long);
		// The game kind is accepted once, and the identical resubmission is refused as open.
		submit(game, R.id.wish_content, R.id.wish_submit, "A new game", 0, R.string.completed);
		submit(game, R.id.wish_content, R.id.wish_submit, "A new game", R.string.error, R.string.alert_rule);
	}

	private static int rowOf(HistoryActivity history, int id) {
		// Rows are found by their JSON id rather than position, because paging and reloads shift
		// positions; an absent id fails the test.
		for (int i = 0; i < history.adapter.getCount(); i++) {
			JsonObject row = (JsonObject) ((HashMap<?, ?>) history.adapter.getItem(i)).get("obj");
			if (row.get("id").getAsInt() == id) {
				return i;
			}
		}
		throw new AssertionError("no row " + id);
	}

	private static View rowView(HistoryActivity history, int position) {
		// Idling lets the list lay out its children after a data change before one is read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ListView list = history.findViewById(R.id.lv_history);
		// getChildAt indexes only visible children, so the position is offset by the first visible
		// one; the tall screen keeps the rows on screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static View tapRow(HistoryActivity history, int id) {
		ListView list = history.findViewById(R.id.lv_history);
		int position = rowOf(history, id);
		list.performItemClick(rowView(history, position), position, position);
		// The view is fetched again after the click because the adapter may rebind rows.
		return rowView(history, position);
	}

	@Test
	@Config(qualifiers = "w480dp-h2400dp")
	public void contactHistoryPagesByTenAndRatesAnsweredRows() throws Exception {
		HistoryActivity history = open(click(managerTab("alice@example.com", ALICE, true), R.id.manager_history),
				HistoryActivity.class);
		TestBackend.await(() -> history.adapter != null);
		assertEquals(10, history.adapter.getCount());
		View pulls = history.findViewById(R.id.pulltorefreshview);
		HistoryAdapter first = history.adapter;
		// A downward pull reloads page 1, which arrives as a new adapter that still holds 10 rows.
		TestBackend.pull(pulls, 400);
		TestBackend.await(() -> history.adapter != first);
		assertEquals(10, history.adapter.getCount());
		HistoryAdapter again = history.adapter;
		// An upward pull appends page 2, so the new adapter holds more than 10 rows.
		TestBackend.pull(pulls, -400);
		TestBackend.await(() -> history.adapter != again);
		assertTrue(history.adapter.getCount() > 10);
		rowOf(history, 101); // the oldest row came with page 2

		// Row 104 has no answer, so tapping it leaves the rating panel closed; the answered row
		// 103 opens it.
		assertEquals(View.GONE, tapRow(history, 104).findViewById(R.id.history_layout).getVisibility());
		View answered = tapRow(history, 103);
		assertEquals(View.VISIBLE, answered.findViewById(R.id.history_layout).getVisibility());
		history.adapter.notifyDataSetChanged(); // a later bind keeps the panel open
		answered = rowView(history, rowOf(history, 103));
		assertEquals(View.VISIBLE, answered.findViewById(R.id.history_layout).getVisibility());
		RatingBar stars = answered.findViewById(R.id.ratingBar);
		Object shownRow = history.adapter.getItem(rowOf(history, 103));
		// Touches 35% of the way along the bar's content width, inside its padding, a point the
		// asserts expect to register as 2 stars.
		float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * 0.35f;
		TestBackend.touch(stars, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f);
		TestBackend.touch(stars, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f);
		// The item at row 103 changes identity once the rating reply rebuilds the list, which
		// marks that the rating was saved.
		TestBackend.await(() -> history.adapter.getItem(rowOf(history, 103)) != shownRow);
		View rated = rowView(history, rowOf(history, 103));
		assertEquals(2f, ((RatingBar) rated.findViewById(R.id.ratingBar1)).getRating(), 0f);
		assertEquals("2", ((TextView) rated.findViewById(R.id.stars_num)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w480dp-h2400dp")
	public void ratingOnAnExpiredSessionOpensLogin() throws Exception {
		HistoryActivity history = open(click(managerTab("alice@example.com", ALICE, true), R.id.manager_history),
				HistoryActivity.class);
		TestBackend.await(() -> history.adapter != null);
		// Swapping the adapter's token makes the rating request carry a session the backend
		// rejects.
		history.adapter.token = "expired-token";
		RatingBar stars = tapRow(history, 103).findViewById(R.id.ratingBar);
		TestBackend.touch(stars, MotionEvent.ACTION_DOWN, stars.getWidth() / 2f, stars.getHeight() / 2f);
		TestBackend.touch(stars, MotionEvent.ACTION_UP, stars.getWidth() / 2f, stars.getHeight() / 2f);
		TestBackend.await(() -> shadowOf(history).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
		// The login screen must open with the login transition.
		assertEquals(R.anim.login_anim, shadowOf(history).getPendingTransitionEnterAnimationResourceId());
	}
}
