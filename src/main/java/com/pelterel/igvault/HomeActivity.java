/*
 * Home tab of the app. onCreate wires the search box, its result list and the buttons to listener
 * classes, which read and change this activity's fields. It then asks for the banners; the reply
 * goes to BannerCallback, and the pager is built through HomeHandler. The searching flag decides
 * whether the shake button cancels a search or opens the shake screen. mTimer is cancelled when
 * the activity is destroyed.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.entity.GameService;
import com.pelterel.igvault.entity.ProductLink;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.service.DeviceRegistrar;
import com.pelterel.igvault.view.HomeListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import unnamed.ImagePagerAdapter;
import unnamed.ServiceListAdapter;

/**
 * Home tab: the server search, the rotating banners and the entries to the game catalog, the
 * reorder list and the shake screen.
 */
public class HomeActivity extends Activity {

	IGVaultApplication app;
	// The class list of the server last picked from the search results.
	static ArrayList listArrayList;
	ArrayList arraylistServer;

	EditText autocomplete;
	Button imageDeletePic;
	TextView empty;
	ServiceListAdapter autocompleAdapter;
	HomeListView homeListView;
	ScrollView scrollView;
	LinearLayout view_layout;
	ImageButton btn_shake;
	// True while the search list is shown.
	boolean searching = false;
	ArrayList<GameService> searchItems;
	private Button home_catalog;
	private Button home_reorder;

	LayoutInflater inflater;
	File cache;
	ArrayList<ProductLink> bannerList = new ArrayList<ProductLink>();
	ArrayList<View> viewList = new ArrayList<View>();
	int imgnum = 0;
	int bannerIndex = 0;
	Handler bannerHandler = new HomeHandler(this);
	ViewPager mViewPager;
	ImagePagerAdapter mViewPagerAdapter;
	/**
	 * Null unless assigned elsewhere; onDestroy cancels it only when set.
	 */
	Timer mTimer;

	/**
	 * Shows the loaded banners; HomeHandler builds the pager adapter.
	 */
	void initViewPager(int num) {
		bannerHandler.sendEmptyMessage(1);
	}

	private void initView() {
		autocomplete = (EditText) findViewById(R.id.autocomplete);
		imageDeletePic = (Button) findViewById(R.id.image_delete_pic);
		empty = (TextView) findViewById(R.id.empty);
		homeListView = (HomeListView) findViewById(R.id.home_list);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		view_layout = (LinearLayout) findViewById(R.id.view_layout);
		btn_shake = (ImageButton) findViewById(R.id.btn_shake);
		mViewPager = (ViewPager) findViewById(R.id.home_pager);
		home_catalog = (Button) findViewById(R.id.home_catalog);
		home_reorder = (Button) findViewById(R.id.home_reorder);
	}

	private void initBanner() {
		// The banner request sends app.getLanguage(), so the language must be set before this
		// screen starts, as the splash does when it is missing.
		Ion.with(this, AllPostURL.singlelist.get("GETACTIVITYURL")).setTimeout(15000)
		.setBodyParameter("language", app.getLanguage()).asJsonObject()
		.setCallback(new BannerCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);
		app = (IGVaultApplication) getApplication();
		inflater = getLayoutInflater();
		cache = getCacheDir();
		// Read once here from DeviceRegistrar and not reloaded while the activity lives.
		searchItems = new DeviceRegistrar(this).listInfos();
		// initView runs after setContentView and before any listener is attached, since the
		// listeners are set on the views it finds.
		initView();
		autocomplete.addTextChangedListener(new HomeSearchWatcher(this));
		autocomplete.setOnEditorActionListener(new HomeEditorActionListener(this));
		autocomplete.setOnTouchListener(new HomeTouchListener(this));
		imageDeletePic.setOnClickListener(new HomeClearSearchListener(this));
		homeListView.setOnItemClickListener(new HomeItemClickListener(this));
		btn_shake.setOnClickListener(new HomeShakeListener(this));
		// One instance serves both buttons and tells them apart by view id.
		HomeMenuListener menuListener = new HomeMenuListener(this);
		home_catalog.setOnClickListener(menuListener);
		home_reorder.setOnClickListener(menuListener);
		initBanner();
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			// Cancelling ends the timer's thread, so it stops running once the activity is gone.
			mTimer.cancel();
		}
		super.onDestroy();
	}

}
