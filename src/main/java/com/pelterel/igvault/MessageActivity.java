/*
 * Shows the signed-in user's messages in a pull-to-refresh list, fetched 15 at a time. postData
 * posts the request with Ion and this activity as callback. MyBaseActivity.onCompleted checks the
 * reply's error code and on success calls handleData, which merges the page into listMessage and
 * rebuilds the adapter. page is the shared cursor: a header pull resets it to 1, a footer pull
 * requests it as is, and handleData moves it on after a full page.
 */
package com.pelterel.igvault;

import android.os.Bundle;
import android.view.Window;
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
import java.util.Map;

import unnamed.MessageListAdapter;

public class MessageActivity extends MyBaseActivity{
	
	private IGVaultApplication app;
	private ListView listView;
	private ImageButton message_back;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Holds one map per message, with the JSON element under "obj"; created in onCreate before the
	 * first request can answer.
	 */
	ArrayList listMessage;
	private MessageListAdapter showMessageAdapter;
	private int page = 1;
	
	private void initView()
	{
		page = 1;
		message_back = (ImageButton)findViewById(R.id.message_back);
		listView = (ListView)findViewById(R.id.lv_message);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
	}
	
	@Override
	protected void handleData(JsonObject json) {
		super.handleData(json);
		JsonArray messages = json.getAsJsonArray("message");
		if(messages != null){
			// Pages hold 15 entries; existing slots are overwritten, new ones appended.
			for (int i=0; i<messages.size(); i++){
				   JsonObject element = (JsonObject) messages.get(i);
				   Map<String,Object> map=new HashMap<String, Object>();
			        map.put("obj", element);
			        // Example: on page 2, entry i=3 goes to index 15+3 = 18.
			        if (listMessage.size()>(page-1)*15+i ) {
						listMessage.set((page-1)*15+i, map);	
			        	}else {
			        		listMessage.add((page-1)*15+i, map);
			        	}
			        
			}
			// Nothing past the page just placed stays, so a refresh after paging shrinks the
			// list back to the first page.
			if (listMessage.size() > (page-1)*15+messages.size()) {
				for (int i=listMessage.size()-1; i>=(page-1)*15+messages.size(); i--) {
					listMessage.remove(i);
				}
			}
			 // Only a full page of 15 moves page on, so after a short page the next footer pull
			 // asks for the same page again and overwrites its slots.
			 if (messages.size() >= 15) {
				 page++;
				}
		}
		 showMessageAdapter = new MessageListAdapter(this, listMessage);
		 listView.setAdapter(showMessageAdapter);
		 showMessageAdapter.notifyDataSetChanged(); 
		 if (listMessage!=null) {
	        	 // With up to 15 entries, one page, the list selects row 1.
	        	 if (listMessage.size()<16) {
	        		 listView.setSelection(1); 
				}else {
					// The list scrolls to the first row of the last page: index 15 after a full second page.
					listView.setSelection((listMessage.size()-1)/15*15); 
				}
		      }
	}
	
	/**
	 * 0 is a header pull and 1 a footer pull; other values do nothing. The refresh views are
	 * closed right after the request is sent, since Ion answers later through its callback.
	 */
	public void loadData(int loadType) {
		if (loadType == 0) {
			page = 1;
			postData();
		mPullToRefreshView.onHeaderRefreshComplete(this);
		}
		else if(loadType == 1){
			postData();
		mPullToRefreshView.onFooterRefreshComplete();	
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar must be dropped before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		FlurryAgent.logEvent("message");  
		setContentView(R.layout.message_main);
		
		app = (IGVaultApplication)getApplication();
		listMessage = new ArrayList();
		initView();
		
		message_back.setOnClickListener(new MessageCloseListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));	
		mPullToRefreshView.setOnHeaderRefreshListener(new MessageHeaderRefreshListener(this));
		mPullToRefreshView.setOnFooterRefreshListener(new MessageFooterRefreshListener(this));
	}
	
	@Override
	protected void onResume() {
		app = (IGVaultApplication)getApplication();
		postData();
		super.onResume();
	}
	
	protected void postData(){
		// Shown for each request and dismissed by MyBaseActivity.onCompleted on both success and
		// failure; the token parameter needs app.getInfo() to be non-null.
		dialog.show();
		Ion.with(this, AllPostURL.singlelist.get("POSTALL"))
		.setTimeout(15000)
		.setBodyParameter("act","customer")
		.setBodyParameter("cmd", "app_get_message")
		.setBodyParameter("language",app.getLanguage())
		.setBodyParameter("token",app.getInfo().getToken())
		.setBodyParameter("show_amount","15")
		.setBodyParameter("page",page+"")
		.asJsonObject()
		.setCallback(this);
	}
	
}
