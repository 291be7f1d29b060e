/*
 * Lists the customer's coupons and points history in two pull-to-refresh lists, 15 entries a page.
 * Each tab keeps its own rows and the number of the page to ask for next; a header pull restarts
 * at page 1 and a footer pull asks for the stored page. Both requests post to POSTALL with the
 * token and this activity as callback. handleData routes each reply by its key into fillCoupon or
 * fillPoint, which write the page into place and rebuild the adapter.
 */
package com.pelterel.igvault;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.refresh.PointSectionAdapter;
import com.pelterel.igvault.refresh.PullToRefreshView;
import com.pelterel.igvault.service.AllPostURL;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CouponListAdapter;

/**
 * The customer's coupons and points, two tabs of 15 entries per page, each with header and footer
 * pull-to-refresh. The "title" extra ("coupon" or "point") picks the first tab.
 */
public class CouponActivity extends MyBaseActivity{
	
	private IGVaultApplication app;
	private RadioGroup coupon_group;
	/**
	 * Pull view around the points list; mPullToRefreshViewcou wraps the coupon list.
	 */
	PullToRefreshView mPullToRefreshView;
	PullToRefreshView mPullToRefreshViewcou;
	ListView lv_coupon;
	ListView lv_point;
	// 0:coupon,1:point
	int currentTab = 0;
	/**
	 * One row per coupon, kept as {"obj": coupon}; the rows of a page start at index (page-1)*15.
	 */
	private ArrayList<HashMap<String, Object>> listCoupon;
	/**
	 * Points history rows, each a map of one order's fields as strings.
	 */
	private ArrayList<HashMap<String, Object>> listPoint;
	/**
	 * Points summary shown above the history; it stays null until a reply carries "point".
	 */
	private HashMap<String, Object> mapP;
	private CouponListAdapter couponAdapter;
	private PointSectionAdapter pointAdapter;
	/**
	 * Page to ask for next. It advances only after a full page of 15, so a short last page is
	 * asked for again and overwritten.
	 */
	private int pageCoupon = 1;
	private int pagePoint = 1;
	
	private void initView()
	{
		coupon_group = (RadioGroup)findViewById(R.id.coupon_group);
		lv_coupon = (ListView)findViewById(R.id.lv_coupon);
		lv_point = (ListView)findViewById(R.id.lv_point);
		mPullToRefreshViewcou = (PullToRefreshView) findViewById(R.id.pulltorefreshview_coupon);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview_point);
	}
	
	@Override
	protected void handleData(JsonObject json) {
		super.handleData(json);
		// The reply names its own list, so it fills the tab that asked even after a tab switch.
		if (json.has("coupon")) {
			fillCoupon(json.getAsJsonArray("coupon"));
		} else if (json.has("point")) {
			fillPoint(json.getAsJsonObject("point"), json.getAsJsonArray("order"));
		}
	}
	
	private void fillCoupon(JsonArray coupons) {
		// Copied before pageCoupon may advance, so the scrolling below still uses the page just
		// placed.
		int page = pageCoupon;
		if (coupons != null) {
			// Pages hold 15 entries; existing slots are overwritten, new ones appended.
			for (int i=0; i<coupons.size(); i++){
				JsonObject element = (JsonObject) coupons.get(i);
				HashMap<String,Object> map=new HashMap<String, Object>();
				map.put("obj", element);
				if (listCoupon.size()>(page-1)*15+i ) {
					listCoupon.set((page-1)*15+i, map);
				}else {
					listCoupon.add((page-1)*15+i, map);
				}
			}
			// Nothing past the page just placed stays.
			if (listCoupon.size() > (page-1)*15+coupons.size()) {
				// For example, page 2 with 15 coupons fills slots 15 to 29, a list of 40 loses
				// slots 30 to 39, and pageCoupon becomes 3. Seven coupons fill slots 15 to 21,
				// drop the rest and leave pageCoupon at 2.
				for (int i=listCoupon.size()-1; i>=(page-1)*15+coupons.size(); i--) {
					listCoupon.remove(i);
				}
			}
			// A page shorter than 15 is taken as the last one.
			if (coupons.size() >= 15) {
				pageCoupon++;
			}
		}
		// The adapter is rebuilt on every reply, even one without coupons, which sends the list
		// back to the top; the selection below restores the place.
		couponAdapter = new CouponListAdapter(this, listCoupon);
		lv_coupon.setAdapter(couponAdapter);
		couponAdapter.notifyDataSetChanged();
		// A later page shows its first entry.
		if (page > 1 && listCoupon.size() > (page-1)*15) {
			lv_coupon.setSelection((page-1)*15);
		}
	}
	
	private void fillPoint(JsonObject point, JsonArray orders) {
		int page = pagePoint;
		// Without a "point" object the previous summary is kept.
		if (point != null) {
			mapP = new HashMap<String, Object>();
			mapP.put("available", point.get("available").getAsString());
			mapP.put("total", point.get("total").getAsString());
			mapP.put("redeemed", point.get("redeemed").getAsString());
		}
		if (orders != null) {
			for (int i=0; i<orders.size(); i++){
				JsonObject element = (JsonObject) orders.get(i);
				HashMap<String,Object> map=new HashMap<String, Object>();
				map.put("order_no", element.get("order_no").getAsString());
				map.put("order_goodsname", element.get("order_goodsname").getAsString());
				map.put("order_quantity", element.get("order_quantity").getAsString());
				map.put("order_charactor", element.get("order_charactor").getAsString());
				map.put("redeemed", element.get("redeemed").getAsString());
				map.put("time", element.get("time").getAsString());
				// Rows are placed and trimmed as in fillCoupon, with pagePoint as the page.
				if (listPoint.size()>(page-1)*15+i ) {
					listPoint.set((page-1)*15+i, map);
				}else {
					listPoint.add((page-1)*15+i, map);
				}
			}
			if (listPoint.size() > (page-1)*15+orders.size()) {
				for (int i=listPoint.size()-1; i>=(page-1)*15+orders.size(); i--) {
					listPoint.remove(i);
				}
			}
			if (orders.size() >= 15) {
				pagePoint++;
			}
		}
		// Until some reply has carried the summary, orders are stored but no adapter is set, since
		// PointSectionAdapter is built with the summary.
		if (mapP == null) {
			return;
		}
		pointAdapter = new PointSectionAdapter(listPoint, mapP, this);
		lv_point.setAdapter(pointAdapter);
		pointAdapter.notifyDataSetChanged();
		// Row 0 is the points summary, so an entry sits one row below its index.
		if (page > 1 && listPoint.size() > (page-1)*15) {
			// For example, page 2 selects row 16, the first order of that page.
			lv_point.setSelection((page-1)*15+1);
		}
	}
	
	/**
	 * 0 is the header pull, which restarts the shown tab at page 1. 1 is the footer pull, which
	 * asks for its current page. Other values do nothing.
	 */
	public void loadData(int loadType) {
		// currentTab picks which request is sent and which pull view is closed.
		if (currentTab == 0) {
			if (loadType == 0) {
				pageCoupon = 1;
				postCouponData();
				// The pull indicator is closed right after the request is sent, not when the reply
				// arrives.
				mPullToRefreshViewcou.onHeaderRefreshComplete(this);
			}
			else if(loadType == 1){
				postCouponData();
				mPullToRefreshViewcou.onFooterRefreshComplete();
			}
		} else {
			if (loadType == 0) {
				pagePoint = 1;
				postPointData();
				mPullToRefreshView.onHeaderRefreshComplete(this);
			}
			else if(loadType == 1){
				postPointData();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}
	}
	
	/**
	 * Same request as a header pull, without touching either pull view.
	 */
	void initCouponData() {
		pageCoupon = 1;
		postCouponData();
	}
	
	void initPointData() {
		pagePoint = 1;
		postPointData();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_main);
		
		app = (IGVaultApplication)getApplication();
		// The lists exist before any listener is attached, since checking a tab below starts a
		// load whose reply writes into them.
		listCoupon = new ArrayList<HashMap<String, Object>>();
		listPoint = new ArrayList<HashMap<String, Object>>();
		initView();
		
		mPullToRefreshViewcou.setOnHeaderRefreshListener(new CouponHeaderRefreshListener(this));
		mPullToRefreshViewcou.setOnFooterRefreshListener(new CouponFooterRefreshListener(this));
		mPullToRefreshView.setOnHeaderRefreshListener(new CouponHeaderRefreshListener(this));
		mPullToRefreshView.setOnFooterRefreshListener(new CouponFooterRefreshListener(this));
		coupon_group.setOnCheckedChangeListener(new CouponTabListener(this));
		// Checking a tab's button runs CouponTabListener once, which shows that tab and loads its
		// first page; RadioGroup.check() would run it twice and load page 1 twice.
		if ("point".equals(getIntent().getStringExtra("title"))) {
			((RadioButton) findViewById(R.id.point)).setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.coupon)).setChecked(true);
		}
	}
	
	protected void postCouponData(){
		dialog.show();
		// show_amount must stay 15, the page size the fill methods' index math assumes.
		Ion.with(this, AllPostURL.singlelist.get("POSTALL"))
		.setTimeout(15000)
		.setBodyParameter("act","customer")
		.setBodyParameter("cmd", "app_get_coupon")
		.setBodyParameter("language",app.getLanguage())
		.setBodyParameter("token",app.getInfo().getToken())
		.setBodyParameter("show_amount","15")
		.setBodyParameter("page",pageCoupon+"")
		.asJsonObject()
		.setCallback(this);
	}
	
	/**
	 * Same form as postCouponData, with cmd app_get_point and pagePoint as the page.
	 */
	protected void postPointData(){
		dialog.show();
		Ion.with(this, AllPostURL.singlelist.get("POSTALL"))
		.setTimeout(15000)
		.setBodyParameter("act","customer")
		.setBodyParameter("cmd", "app_get_point")
		.setBodyParameter("language",app.getLanguage())
		.setBodyParameter("token",app.getInfo().getToken())
		.setBodyParameter("show_amount","15")
		.setBodyParameter("page",pagePoint+"")
		.asJsonObject()
		.setCallback(this);
	}
	
}
