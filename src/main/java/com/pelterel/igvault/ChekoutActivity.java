/*
 * Game catalog with two tabs: TabCheckedListener fills chekout_lv with hot games or all games,
 * GameItemClickListener opens a tapped game's servers, and the back button finishes. The adapters
 * and checkoutMode are package fields so those listeners can reach them.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import unnamed.GameItemAdapter;
import unnamed.GameListAdapter;

/**
 * The game catalog: hot games or all games, picked by the radio group; a tapped game opens its
 * servers.
 */
public class ChekoutActivity extends Activity {

	IGVaultApplication app;
	int checkoutMode = 0;
	GameItemAdapter hotAdapter;
	GameListAdapter allGamesAdapter;
	ListView chekout_lv;
	private RadioGroup chekout_group;
	private Button chekout_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chekout_main);
		app = (IGVaultApplication) getApplication();
		chekout_lv = (ListView) findViewById(R.id.chekout_lv);
		chekout_group = (RadioGroup) findViewById(R.id.chekout_group);
		chekout_back = (Button) findViewById(R.id.chekout_back);
		chekout_lv.setOnItemClickListener(new GameItemClickListener(this));
		chekout_group.setOnCheckedChangeListener(new TabCheckedListener(this));
		// The hot tab is checked only after every listener is attached, so the change reaches
		// TabCheckedListener and the first list loads.
		chekout_back.setOnClickListener(new ChekoutBackClickListener(this));
		((RadioButton) findViewById(R.id.hot)).setChecked(true);
	}
}
