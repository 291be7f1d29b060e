/*
 * Shows the user's contact history ten entries per page with pull-to-refresh, using the dialog and
 * callback setup inherited from MyBaseActivity. onResume empties the list, resets to page 1 and
 * requests it. A header pull reloads from page 1, and a footer pull requests the current page.
 * handleData writes each response into historyList at page-based slots, advances page only after a
 * full page, then rebuilds the adapter and scroll position. page and historyList are shared by the
 * request and response sides, so each request asks for the page the last response left.
 */
package com.pelterel.igvault;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.refresh.PullToRefreshView;
import com.pelterel.igvault.service.AllPostURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HistoryAdapter;

public class HistoryActivity extends MyBaseActivity {
	private ImageButton history_back;
	private ListView history_lv;
	private IGVaultApplication app;
	private int page = 1;
	List<HashMap<String, Object>> historyList ;
	HistoryAdapter adapter;
	private PullToRefreshView mPullToRefreshView;


	@Override
	protected void handleData(JsonObject result) {// process data
		super.handleData(result);
		// The result must carry a "data" array; each element is wrapped in a map under the key
		// "obj" for the adapter.
		JsonArray data = result.get("data").getAsJsonArray();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				HashMap map = new HashMap();
				map.put("obj", (JsonObject) data.get(i));
				// Slot index = (page-1)*10+i. An existing slot is overwritten and a missing one is
				// appended, and an append only works when every earlier slot is already filled.
				// Example: page 2 with 10 rows held and 5 returned fills slots 10 to 14.
				if(historyList.size()>(page-1)*10+i){
				historyList.set((page-1)*10+i, map);
				}else{
				historyList.add((page-1)*10+i, map);
				}
			}
			// Nothing past the page just placed is kept, so after loading page 1 (a header refresh
			// or resume) rows from older pages are dropped.
			if(historyList.size()>(page-1)*10+data.size()){
				for(int i = historyList.size() - 1; i >= (page-1)*10+data.size(); i--){
					historyList.remove(i);
				}
			}
			// A short page leaves page unchanged, so the next footer pull asks for the same page
			// again and overwrites its slots instead of duplicating them.
			if(data.size()>=10){
			page++;
			}
		} 
		// A new adapter is built on every response, and its token and parent view are assigned
		// before it is attached.
		adapter = new HistoryAdapter(this, historyList);
		adapter.token = app.getInfo().getToken();
		adapter.view_parent = findViewById(R.id.history_main);
		history_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The list scrolls to the first row of the last page: for example, position 10 when page 2
        // came back with 5 items or with 10.
        if(historyList.size()<11){
        history_lv.setSelection(1);
        }else{
        	history_lv.setSelection((historyList.size()-1)/10*10);
        }
	}

	private void initHistoryData() {
		// dialog is inherited from MyBaseActivity, and the activity itself is passed as the Ion
		// callback.
		dialog.show();
		Ion.with(this,AllPostURL.singlelist.get("POSTCONTACTHISTORY"))
		.setTimeout(15000)
		.setBodyParameter("token", app.getInfo().getToken())
		.setBodyParameter("language", app.getLanguage())
		.setBodyParameter("show_amount", "10")
		.setBodyParameter("page", page + "").asJsonObject()
				.setCallback(this);
	}

	private void initView() {
		// initView runs on every resume, so each return to this screen resets page and discards
		// the rows already loaded.
		page = 1;
		app = (IGVaultApplication) this.getApplication();
		history_back = (ImageButton) findViewById(R.id.history_back);
		history_lv = (ListView) findViewById(R.id.lv_history);
		historyList= new ArrayList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_main);
		FlurryAgent.logEvent("history");
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
		initView();
		// onclick back
		history_back.setOnClickListener(new HistoryBackClickListener(this));
		history_lv.setOnItemClickListener(new HistoryItemClickListener(this));
		mPullToRefreshView
				.setOnHeaderRefreshListener(new HistoryHeaderRefreshListener(this));
		mPullToRefreshView
				.setOnFooterRefreshListener(new HistoryFooterRefreshListener(this));
	}

	@Override
	protected void onResume() {
		// onCreate sends no request, so the first load, and every reload after returning to the
		// screen, starts here from page 1.
		initView();
		initHistoryData();
		super.onResume();
	}

	/**
	 * refreshType 0 restarts from page 1 and 1 requests the current page; other values do nothing.
	 * Completion is reported as soon as the request is sent.
	 */
	final void loadData(int refreshType) {
		if (refreshType == 0) {
			page = 1;
			initHistoryData();
			mPullToRefreshView.onHeaderRefreshComplete(this);
		} else if (refreshType == 1) {
			initHistoryData();
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

}
