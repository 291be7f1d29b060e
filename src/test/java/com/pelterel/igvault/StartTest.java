/*
 * Starts the app the way the launcher does: the splash runs against the test backend until it
 * finishes and starts the tab activity, and the tab activity must open on the home tab. With a
 * stored account, the splash logs in by token and loads the account, manager and catalog; without
 * one, it only loads the catalog. One test calls SplashUserInfoCallback directly with a success
 * reply that holds no account.
 */
package com.pelterel.igvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelterel.igvault.entity.CustomerAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserInfoStore;

/** Start: the splash as the launcher opens it, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void backend() throws Exception {
		TestBackend.ensure();
	}

	/**
	 * Waits for the splash to finish, builds the tabs from the intent it started, checks the home
	 * tab is current, and returns the splash so its application can be inspected.
	 */
	private IGVaultSplash splashToTabs() throws Exception {
		IGVaultSplash splash = Robolectric.buildActivity(IGVaultSplash.class).setup().get();
		TestBackend.await(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class, next).setup().get();
		assertEquals(MyTabActivity.TAB_HOME, tabs.getTabHost().getCurrentTabTag());
		return splash;
	}

	@Test
	public void storedAccountLoadsCatalogLogsInByTokenAndLoadsManager() throws Exception {
		CustomerAccount stored = new CustomerAccount();
		stored.setCus_email("alice@example.com");
		stored.setToken("alice-token-0001");
		// Saving this account before the splash is built is what makes the splash log in by token.
		new UserInfoStore(RuntimeEnvironment.getApplication()).saveInfo(stored, "");

		IGVaultApplication app = (IGVaultApplication) splashToTabs().getApplication();
		assertEquals("alice@example.com", app.getInfo().getCus_email());
		assertEquals("Emma", app.getManager_info().getNickname());
		// The catalog must hold 2 hot games and 4 games in all.
		assertEquals(2, app.getHotGames().size());
		assertEquals(4, app.getGames().size());
	}

	@Test
	public void aTokenLoginAnsweredWithoutTheAccountStillEndsTheSplash() {
		// The splash is only created; the callback then gets ERR_SUCCESS with no account, and the
		// splash must still queue message 1 on its handler while leaving the account null.
		IGVaultSplash splash = Robolectric.buildActivity(IGVaultSplash.class).create().get();
		JsonObject reply = new JsonObject();
		reply.addProperty("error", "ERR_SUCCESS");
		new SplashUserInfoCallback(splash).onCompleted(null, reply);
		assertTrue(splash.handler.hasMessages(1));
		assertNull(splash.app.getInfo());
	}

	@Test
	public void withoutStoredAccountGoesStraightToTheTabs() throws Exception {
		// With no stored account there is no login, yet the full catalog is still loaded.
		IGVaultApplication app = (IGVaultApplication) splashToTabs().getApplication();
		assertNull(app.getInfo());
		assertEquals(4, app.getGames().size());
	}
}
