/*
 * Hosts four screens as tabs of a TabHost, switched by radio buttons in the main_tabs layout.
 * initView reads "initflag" from the launching intent to choose which tab is added first, which is
 * the tab the TabHost shows on start, and checks the matching radio button. The MemberActivity tab
 * is always added last. onCheckedChanged then maps each radio id to a tab tag.
 */
package com.pelterel.igvault;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.pelterel.igvault.sharking.ScreenManager;

public class MyTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener{
	private TabHost tabHost = null;
	public static final String TAB_HOME = "Home";
	public static final String TAB_CART = "cart";
	public static final String TAB_SETTING = "setting";
	public static final String TAB_MANAGE = "manage";
	/**
	 * 0 puts Home first, 1 the manager tab and 2 the cart tab; any other value adds only the
	 * settings tab.
	 */
	private int initflag = 0;

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		// Each tab's content is the activity started from the given Intent inside the host.
		return this.tabHost.newTabSpec(tag).setIndicator(getString(resLabel),getResources().getDrawable(resIcon)).setContent(content);
	}
	
	private void initView() {
		tabHost = getTabHost();
        Intent intent = getIntent();
        initflag = intent.getIntExtra("initflag", 0);
        switch(initflag){
        	case 0:
        		tabHost.addTab(buildTabSpec(TAB_HOME, R.string.home, R.drawable.tab_home, new Intent(this,HomeActivity.class))); 
        		tabHost.addTab(buildTabSpec(TAB_CART, R.string.home, R.drawable.tab_cart, new Intent(this,CartActivity.class))); 
        		tabHost.addTab(buildTabSpec(TAB_MANAGE, R.string.home, R.drawable.tab_manager, new Intent(this,ManagerActivity.class)));
        		break;
        	case 1:
        		((RadioButton) findViewById(R.id.main_tab_manager)).setChecked(true);
        		tabHost.addTab(buildTabSpec(TAB_MANAGE, R.string.home, R.drawable.tab_manager, new Intent(this,ManagerActivity.class)));
        		tabHost.addTab(buildTabSpec(TAB_HOME, R.string.home, R.drawable.tab_home, new Intent(this,HomeActivity.class)));
        		tabHost.addTab(buildTabSpec(TAB_CART, R.string.home, R.drawable.tab_cart, new Intent(this,CartActivity.class))); 
        		break;
        	case 2:
        		((RadioButton) findViewById(R.id.main_tab_cart)).setChecked(true);
        		tabHost.addTab(buildTabSpec(TAB_CART, R.string.home, R.drawable.tab_cart, new Intent(this,CartActivity.class))); 
        		tabHost.addTab(buildTabSpec(TAB_HOME, R.string.home, R.drawable.tab_home, new Intent(this,HomeActivity.class)));
        		tabHost.addTab(buildTabSpec(TAB_MANAGE, R.string.home, R.drawable.tab_manager, new Intent(this,ManagerActivity.class)));
        		break;
        }
        // The settings tag opens MemberActivity, always as the last tab.
        tabHost.addTab(buildTabSpec(TAB_SETTING, R.string.home, R.drawable.tab_settings, new Intent(this,MemberActivity.class))); 
		((RadioButton) findViewById(R.id.main_tab_home)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.main_tab_cart)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.main_tab_settings)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.main_tab_manager)).setOnCheckedChangeListener(this);

	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A button losing its check also fires this listener; only the one newly checked switches
		// the tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.main_tab_home:
				tabHost.setCurrentTabByTag(TAB_HOME);
				break;
			case R.id.main_tab_manager:
				tabHost.setCurrentTabByTag(TAB_MANAGE);
				break;
			case R.id.main_tab_cart:
				tabHost.setCurrentTabByTag(TAB_CART);
				break; 
			case R.id.main_tab_settings:
				tabHost.setCurrentTabByTag(TAB_SETTING);
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_tabs);
		// Pushed on ScreenManager so MemberActivity's two-press exit can pop it.
		ScreenManager.getScreenManager().pushActivity(this);    
        this.initView();
	}

}
