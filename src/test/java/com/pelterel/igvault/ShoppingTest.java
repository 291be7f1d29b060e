/*
 * Covers the buying paths under native graphics against the test backend: banners, home search,
 * the catalog, and adding gold to the cart from the server, class and search-result screens.
 * Before each test, app_config.php is fetched and parsed into hot games and all games on the
 * application, so screens opened directly find the same catalog. The helpers chain together:
 * started waits for and checks the next started activity, open builds it from that intent, and
 * layout gives lists real rows. tap clicks a flat position, buy expands a group and taps one of
 * its offers, and cartItem opens the cart and returns the item's goods name. The home field is
 * kept so that @After can cancel its banner timer.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelterel.igvault.service.GameListParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.util.Scanner;

/**
 * Shopping: banners, the home search, the game catalog and adding gold to the cart from the
 * server, class and search-result screens, against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShoppingTest {

	/**
	 * Set by home(); it stays null in tests that never open the home tab, which stopBanners allows
	 * for.
	 */
	private HomeActivity home;

	/** The catalog on the app as the splash leaves it (SplashConfigCallback). */
	@Before
	public void catalog() throws Exception {
		TestBackend.ensure();
		IGVaultApplication app = (IGVaultApplication) RuntimeEnvironment.getApplication();
		// The language is fixed to en before any screen opens, so the texts compared below are the
		// English ones.
		app.setLanguage("en");
		// The \A delimiter makes the Scanner return the whole stream as one token, which is the
		// full JSON reply.
		String json = new Scanner(new URL(System.getProperty("igvault.server") + "/app_config.php").openStream(),
				"UTF-8").useDelimiter("\\A").next();
		app.setHotGames(new GameListParser().parseHotGames(json));
		app.setGames(new GameListParser().parseAllGames(json));
	}

	/** Stops the banner timer, as the home's onDestroy does, so that it cannot reach later tests. */
	@After
	public void stopBanners() {
		// Both checks are needed: the home may never have been opened, and the timer exists only
		// once the banners have started.
		if (home != null && home.mTimer != null) {
			home.mTimer.cancel();
		}
	}

	private HomeActivity home() {
		// The field is assigned as the method returns, so the @After can reach the timer.
		return home = TestBackend.openTab(new Intent(), MyTabActivity.TAB_HOME, HomeActivity.class);
	}

	private static Intent started(Activity from, Class<?> type) throws Exception {
		// Peeks without consuming until something has started, then consumes it and checks its
		// class; if a different activity started first, the assertion fails.
		TestBackend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
		// The activity is built from the intent that was actually started, so it receives the same
		// extras.
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/**
	 * Measures and lays out at exactly 480 px wide and the given height; until a list is laid out
	 * it has no child rows, and getChildAt returns null.
	 */
	private static void layout(View view, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, height);
	}

	private static String name(AbsListView list, int position) {
		layout(list, 800);
		// getChildAt counts only the visible children, so this index matches the list position
		// only while the first visible row is 0.
		return ((TextView) list.getChildAt(position).findViewById(R.id.gamename)).getText().toString();
	}

	/** Lays the list out and taps the row shown at the flat position. */
	private static void tap(AbsListView list, int position) {
		layout(list, 800);
		// The flat position is turned into a child index by subtracting the first visible
		// position; e.g. a first visible position of 1 and a position of 3 give child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Taps the group, waits for its offers to show and taps the offer'th one. */
	private static void buy(ExpandableListView list, int group, int offer) throws Exception {
		tap(list, group);
		// Offers load asynchronously, so the group counts as ready when it is expanded and holds
		// exactly two children. With the earlier groups collapsed, offer o of group g sits at flat
		// position g + 1 + o; e.g. group 1, offer 1 is at flat position 3.
		TestBackend.await(() -> list.isGroupExpanded(group) && list.getExpandableListAdapter().getChildrenCount(group) == 2);
		tap(list, group + 1 + offer);
	}

	/** Opens the cart the screen started, as it starts it, and returns the goods name of the item it opens on. */
	private static String cartItem(Activity from) throws Exception {
		Intent intent = started(from, CartActivity.class);
		// The cart must be started with initflag 2.
		assertEquals(2, intent.getIntExtra("initflag", 0));
		CartActivity cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
		// The cart is ready once num points at an item and the list is filled; the item's itemid
		// must match the one the intent asked for.
		TestBackend.await(() -> cart.num >= 0 && !cart.list.isEmpty());
		JsonObject item = (JsonObject) cart.list.get(cart.num).get("obj");
		assertEquals(intent.getIntExtra("itemid", -1), item.get("itemid").getAsInt());
		return item.get("goodsname").getAsString();
	}

	@Test
	public void bannersShowTheirPicturesTurnEveryFiveSecondsAndOpenTheirPage() throws Exception {
		HomeActivity home = home();
		TestBackend.await(() -> home.mViewPagerAdapter != null);
		assertEquals(3, home.mViewPager.getAdapter().getCount());
		// Laying out the decor view gives the pager's images a size, so the first picture can
		// load.
		layout(home.getWindow().getDecorView(), 800);
		ImageView picture = (ImageView) home.viewList.get(0).findViewById(R.id.view_pager_img1);
		TestBackend.await(() -> picture.getDrawable() != null);
		assertEquals(0, home.mViewPager.getCurrentItem());
		// With no touch, the pager must turn to page 1 by itself.
		TestBackend.await(() -> home.mViewPager.getCurrentItem() == 1);

		home.viewList.get(1).performClick();
		String page = started(home, CommonWebView.class).getStringExtra("URLString");
		assertEquals(System.getProperty("igvault.server") + "/banner/new_server.html?id=2", page);
	}

	@Test
	public void searchListsServersByPrefixOpensTheTappedOneAndEnds() throws Exception {
		HomeActivity home = home();
		// A touch on the search box hides the banner layout.
		home.autocomplete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.GONE, home.view_layout.getVisibility());
		// A prefix with no match leaves the list empty and shows no_result; "s" matches two
		// entries.
		home.autocomplete.setText("zz");
		assertEquals(0, home.homeListView.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.empty.getVisibility());
		assertEquals(home.getString(R.string.no_result), home.empty.getText().toString());
		home.autocomplete.setText("s");
		assertEquals(2, home.homeListView.getAdapter().getCount());

		home.autocomplete.setText("Storm");
		tap(home.homeListView, 0);
		SelectServerClasssSearch classes = open(home, SelectServerClasssSearch.class);
		assertEquals("Horde", name(classes.lView, 1));
		home.autocomplete.setText("iron");
		tap(home.homeListView, 0);
		// The activity is only created, then its list is laid out 40 px high; a first visible
		// position of 1 shows the list scrolled to the server that was searched for.
		SelectYourServer servers = Robolectric.buildActivity(SelectYourServer.class, started(home, SelectYourServer.class))
				.create().get();
		assertEquals("Dragon Realm Online", servers.gameName);
		layout(servers.lView, 40);
		assertEquals(1, servers.lView.getFirstVisiblePosition());

		// The delete icon clears the results. The shake button then ends the search entirely: the
		// text is cleared, searching is false, the list is hidden, the banners return, and no
		// activity is started.
		home.imageDeletePic.performClick();
		assertEquals(0, home.homeListView.getAdapter().getCount());
		home.autocomplete.setText("s");
		home.btn_shake.performClick();
		assertEquals("", home.autocomplete.getText().toString());
		assertFalse(home.searching);
		assertEquals(View.GONE, home.homeListView.getVisibility());
		assertEquals(View.VISIBLE, home.view_layout.getVisibility());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void catalogListsHotAndAllGamesAndOpensTheTappedGamesServers() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.home_catalog).performClick();
		ChekoutActivity catalog = open(home, ChekoutActivity.class);
		assertEquals(2, catalog.chekout_lv.getAdapter().getCount());
		((RadioButton) catalog.findViewById(R.id.all)).setChecked(true);
		// The hot list holds 2 games; checking All switches to all 4.
		assertEquals(4, catalog.chekout_lv.getAdapter().getCount());

		// Position 3 is the last of the four games on the All list.
		tap(catalog.chekout_lv, 3);
		SelectYourServer servers = open(catalog, SelectYourServer.class);
		assertEquals("Pirate Tides", servers.gameName);
		assertEquals(1, servers.lView.getExpandableListAdapter().getGroupCount());
		assertEquals("Tortuga", name(servers.lView, 0));
	}

	/** The first hot game, Dragon Realm Online, as the home's catalog button opens it. */
	private SelectYourServer dragonRealm() throws Exception {
		// Going through home() sets the field, so the banner timer is cancelled after these tests
		// too.
		home().findViewById(R.id.home_catalog).performClick();
		ChekoutActivity catalog = open(home, ChekoutActivity.class);
		tap(catalog.chekout_lv, 0);
		return open(catalog, SelectYourServer.class);
	}

	@Test
	public void serverWithoutClassesAddsTheTappedOfferAndOneWithClassesOpensThem() throws Exception {
		TestBackend.signIn("alice@example.com", "alice-token-0001");
		SelectYourServer servers = dragonRealm();
		// Group 1 is a server without classes, so tapping it expands its two offers; tapping group
		// 0 opens its class screen instead.
		tap(servers.lView, 1);
		TestBackend.await(() -> servers.lView.isGroupExpanded(1) && servers.lView.getExpandableListAdapter().getChildrenCount(1) == 2);
		tap(servers.lView, 0);
		SelectServerClasss classes = open(servers, SelectServerClasss.class);
		assertEquals(2, classes.lView.getExpandableListAdapter().getGroupCount());

		// Back on the servers, an offer of the group still open goes with that group's server.
		tap(servers.lView, servers.lView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)));
		assertEquals("Dragon Realm Online - Ironforge EU Gold", cartItem(servers));
	}

	@Test
	public void classAddsTheTappedOffer() throws Exception {
		TestBackend.signIn("alice@example.com", "alice-token-0001");
		SelectYourServer servers = dragonRealm();
		tap(servers.lView, 0);
		SelectServerClasss classes = open(servers, SelectServerClasss.class);
		// Offer 1 of class group 1.
		buy(classes.lView, 1, 1);
		assertEquals("Dragon Realm Online - Stormwind EU - Horde Gold", cartItem(classes));
	}

	@Test
	public void searchResultClassAddsTheTappedOffer() throws Exception {
		TestBackend.signIn("bob@example.com", "bob-token-0002");
		home().autocomplete.setText("Emer");
		tap(home.homeListView, 0);
		SelectServerClasssSearch classes = open(home, SelectServerClasssSearch.class);
		// Offer 0 of the first class group in the search results.
		buy(classes.lView, 0, 0);
		assertEquals("Mystic Kingdoms - Emerald - Mage Gold", cartItem(classes));
	}

	@Test
	public void signedOutAddingToTheCartOpensTheLoginScreenOnEveryBuyingScreen() throws Exception {
		// No account is signed in, so each purchase must start the login screen; the last step
		// reuses the home that dragonRealm opened.
		SelectYourServer servers = dragonRealm();
		buy(servers.lView, 1, 0);
		started(servers, LoginActivity.class);

		tap(servers.lView, 0);
		SelectServerClasss classes = open(servers, SelectServerClasss.class);
		buy(classes.lView, 0, 0);
		started(classes, LoginActivity.class);

		home.autocomplete.setText("Storm");
		tap(home.homeListView, 0);
		SelectServerClasssSearch found = open(home, SelectServerClasssSearch.class);
		buy(found.lView, 0, 0);
		started(found, LoginActivity.class);
	}
}
