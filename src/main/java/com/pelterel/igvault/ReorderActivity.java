/*
 * Lists the user's delivered orders 10 at a time in a pull-to-refresh list and posts a chosen
 * order's number to a second endpoint. postData("delivered") sends the list request with this
 * activity as Ion callback, so replies pass through MyBaseActivity.onCompleted into handleData,
 * which merges them into listOrder by page. postCartData reads the order at a list index, wraps
 * its order number in JSON, Base64-encodes it and sends it with the token;
 * ReorderCompletedCallback takes that reply. page is shared by both loading paths.
 */
package com.pelterel.igvault;

import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.refresh.PullToRefreshView;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.sharking.ScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FinishedOrderAdapter;

public class ReorderActivity extends MyBaseActivity{
	
	private ImageButton reorder_back;
	private PullToRefreshView mPullToRefreshView;
	private ListView listViewRefresh;
	private FinishedOrderAdapter orderAdapter;
	private ArrayList listOrder = null;
	private int page = 1;
	private IGVaultApplication app;
	private String datacode  = "";

	private void initView()
	{
		page = 1;
	    reorder_back = (ImageButton)findViewById(R.id.reorder_back);
		listViewRefresh = (ListView)findViewById(R.id.lv_reorder);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
	}
	
	@Override
	protected void handleData(JsonObject result) {
		super.handleData(result);
		JsonArray orders = result.getAsJsonArray("order");
		if(orders != null){
		 // Pages hold 10 orders; existing slots are overwritten, new ones appended.
		 for (int i=0;i<orders.size();i++)
	        {
	           JsonObject element = (JsonObject) orders.get(i);
	           Map<String,Object> map=new HashMap<String, Object>();
		        map.put("obj", element);
	        	// Example: on page 3, order i=0 goes to index 20+0 = 20.
	        	if (listOrder.size()>(page-1)*10+i ) {
					listOrder.set((page-1)*10+i, map);	
	        	}else {
		        	listOrder.add((page-1)*10+i, map);
	        	}

	       }
		 // Nothing past the page just placed stays, so a refresh after paging shrinks the list
		 // back to the first page.
		 if (listOrder.size() > (page-1)*10+orders.size()) {
				for (int i=listOrder.size()-1; i>=(page-1)*10+orders.size(); i--) {
					listOrder.remove(i);
				}
			}
		 // page advances only after a full page of 10. A short page is re-requested on the
		 // next footer pull.
		 if (orders.size() >= 10) {
			   page ++;
			}
		}
		 // A new adapter is built on every reply, replacing the old one.
		 orderAdapter = new FinishedOrderAdapter(ReorderActivity.this, listOrder);
		 listViewRefresh.setAdapter(orderAdapter);
		 orderAdapter.notifyDataSetChanged(); 
		 if (listOrder!=null) {
	        	 // With up to 10 orders, one page, the list selects row 1.
	        	 if (listOrder.size()<11) {
	        		 listViewRefresh.setSelection(1); 
				}else {
					// The list scrolls to the first row of the last page: index 10 after two full pages.
					listViewRefresh.setSelection((listOrder.size()-1)/10*10); 
				}
		    }
	}
	
	/**
	 * 0 is a header pull that restarts at page 1, and 1 is a footer pull that asks for the current
	 * page; other values do nothing.
	 */
	public void loadData(int loadType) {
		if (loadType == 0) {
			page = 1;
			postData("delivered");
		mPullToRefreshView.onHeaderRefreshComplete(this);
		}
		else if(loadType == 1){
			postData("delivered");
		mPullToRefreshView.onFooterRefreshComplete();	
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FlurryAgent.logEvent("reorder");  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reorder_main);
		// Pushed on ScreenManager so MemberActivity's two-press exit can pop this screen too.
		ScreenManager.getScreenManager().pushActivity(this);  
		app = (IGVaultApplication)getApplication();
		listOrder = new ArrayList();
		initView();
		
		reorder_back.setOnClickListener(new ReorderCloseListener(this));
		mPullToRefreshView.setOnHeaderRefreshListener(new ReorderHeaderRefreshListener(this));
		mPullToRefreshView.setOnFooterRefreshListener(new ReorderFooterRefreshListener(this));
		listViewRefresh.setOnItemClickListener(new ReorderItemClickListener(this));	

	}
	
	@Override
	protected void onResume() {
		app = (IGVaultApplication)getApplication();
		// Reloads using the current page, not page 1.
		postData("delivered");
		super.onResume();
	}
	
	/**
	 * id is an index into listOrder, so it must be below its size or get throws
	 * IndexOutOfBoundsException.
	 */
	protected void postCartData(int id) {
		dialog.show();

		JSONObject json = new JSONObject();
		try { 
			JsonObject element = (JsonObject) ((HashMap)listOrder.get(id)).get("obj");
			// Example payload: {"orderno":"..."}, with the row's order_no as text.
			json.put("orderno",element.get("order_no").getAsString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		datacode = json.toString();
		// Base64.DEFAULT breaks long lines and ends with a newline; the server receives that text
		// as the data parameter.
		String base64Content = Base64.encodeToString(datacode.getBytes(), Base64.DEFAULT);

		Ion.with(ReorderActivity.this, AllPostURL.singlelist.get("POSTREPEATECARTRE"))
		.setTimeout(15000)
		.setBodyParameter("token" ,app.getInfo().getToken())
		.setBodyParameter("data", base64Content)
		.asJsonObject()
		.setCallback(new ReorderCompletedCallback(ReorderActivity.this));
	}
	
	/**
	 * filter goes to the server as is; this screen only ever passes "delivered".
	 */
	protected void postData(String filter){
		dialog.show();
		Ion.with(this, AllPostURL.singlelist.get("POSTALL"))
		.setTimeout(15000)
		.setBodyParameter("act","order")
		.setBodyParameter("cmd", "select_order_list")
		.setBodyParameter("language",app.getLanguage())
		.setBodyParameter("token",app.getInfo().getToken())
		.setBodyParameter("filter",filter)
		.setBodyParameter("show_amount","10")
		.setBodyParameter("page",page+"")
		.asJsonObject()
		.setCallback(this);
	}
}
