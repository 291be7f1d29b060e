/*
 * Shows the signed-in user's orders in one list under three filters (undelivered, unpaid, all),
 * and lets the user page through them, open an order's details and post a delivery time. onCreate
 * picks the starting filter from the "title" extra. It wires the radio group, pull-to-refresh
 * header and footer, item clicks and back button to listener classes that take this activity, then
 * sends the first list request. Each request is an Ion form POST to a URL looked up in
 * AllPostURL.singlelist; it shows the shared progressDialog first and hands the JSON result to a
 * separate callback class. filterMode and the three page counters are the state those listeners
 * and callbacks share with loadData.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.flurry.android.FlurryAgent;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.refresh.PullToRefreshView;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.viewtime.TimeWheelAdapter;
import com.pelterel.igvault.viewtime.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.OrderListAdapter;
import unnamed.UndeliveredOrderAdapter;
import unnamed.UnpaidOrderAdapter;

public class DeliveryActivity extends Activity {
	IGVaultApplication app;
	/**
	 * Rows of the undelivered list keyed by field name. getInfoOrder and postDataUnDeliver read
	 * "order_no" from the row at a list position, so that position must lie inside this list.
	 */
	ArrayList<HashMap<String, String>> listOrder = null;
	HashMap mapUndeliver = null;
	UnpaidOrderAdapter fastUnpadAdapter;
	UndeliveredOrderAdapter fastUndeliverAdapter;
	OrderListAdapter fastAllAdapter;
	ArrayList listOrderAll = null;
	ArrayList<HashMap<String, com.google.gson.JsonObject>> listOrderUnpaid = null;
	ProgressDialog progressDialog;
	ListView listViewRefresh;
	String error = "";
	String filtersString = "";
	PopupWindow popupWindow;
	// 0:undeliver,1:unpaid,2:all
	int filterMode = 0;
	/**
	 * Each filter pages on its own counter. loadData resets only the active filter's counter on a
	 * header pull, and a footer pull sends the counter as it stands.
	 */
	int allPage = 1;
	int unpaidPage = 1;
	int undeliveredPage = 1;
	int currentPosition = -1;
	private ImageButton delivery_back;
	private RadioButton rb_all, rb_undelivery, rb_unpaid;
	private RadioGroup group;
	/**
	 * Cached in onCreate and re-read in onResume. The list requests, postDataUnDeliver and
	 * postDeliveryTime send this copy, while getInfoOrder reads the token from app at call time.
	 */
	private String tokenString = "";
	private PullToRefreshView mPullToRefreshView;
	String order_no = "";
	String[] minuteStrings = { "15", 
								"30",
								"45",
								"60",
								"75",
								"90",
								"105",
								"120",
								"135",
								"150",
								"165",
								"180",
								"195",
								"210", 
								"225", 
								"240", 
								"255",
								"270",
								"285",
								"300",
								"315",
								"330", 
								"345",
								"360" };

	private void initView() {
		delivery_back = (ImageButton) findViewById(R.id.delivery_back);
		group = (RadioGroup) findViewById(R.id.delivery_group);
		rb_undelivery = (RadioButton) findViewById(R.id.rb_undelivery);
		rb_unpaid = (RadioButton) findViewById(R.id.rb_unpaid);
		rb_all = (RadioButton) findViewById(R.id.rb_all);
		listViewRefresh = (ListView) findViewById(R.id.listrefresh);

	}

	/**
	 * request the details of the order at the given list position
	 * 
	 */
	protected void getInfoOrder(final int position) {
		// The dialog is shown before the request is sent and is not dismissed in this method.
		progressDialog.show();
		Ion.with(DeliveryActivity.this,
				AllPostURL.singlelist.get("POSTALL"))
				.setTimeout(15000)
				.setBodyParameter("act", "order")
				.setBodyParameter("cmd", "select_order_info")
				.setBodyParameter("token", app.getInfo().getToken())
				.setBodyParameter("order_no",
						listOrder.get(position).get("order_no")
								.toString()).asJsonObject()
				.setCallback(new OrderRefreshCallback(this));

	}

	/**
	 * If a popup is showing, it is dismissed rather than built and shown again.
	 */
	final void togglePopupWindow() {
		// popupWindow stays null until the first build, so the null check must come before
		// isShowing.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			initPopupWindow();
		}
	}

	protected void initPopupWindow() {
		View popupWindow_view = LayoutInflater.from(DeliveryActivity.this)
				.inflate(R.layout.popwindow_item, null, false);
		// Full width, height fitted to the wheel. The final true makes the window focusable.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 点击其他地方消失
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.update();
		// The window is anchored to the R.id.main view at the bottom-right with no offset; with
		// match_parent width it spans the bottom edge. The wheel is set up after the window is
		// shown.
		popupWindow.showAtLocation((View) this.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		WheelView wheelView = (WheelView) popupWindow_view
				.findViewById(R.id.timechose);
		// Four rows of the wheel are visible, and it starts on the item at index 1.
		wheelView.setVisibleItems(4);
		wheelView.setViewAdapter(new TimeWheelAdapter(this));
		wheelView.setCurrentItem(1);
		ImageView okButton = (ImageView) popupWindow_view.findViewById(R.id.ok);
		ImageView cancelButton = (ImageView) popupWindow_view
				.findViewById(R.id.notno);
		cancelButton.setOnClickListener(new PopupDismissClickListener(this));
		// The OK listener is given the wheel so it can read the selection when tapped. Cancel and
		// touches on the popup content go to listeners bound to this activity.
		okButton.setOnClickListener(new PostTimeWheelClickListener(this, wheelView));
		popupWindow_view.setOnTouchListener(new PopupTouchDismissListener(this));
	}
	
	
	

	/**
	 * refreshType 0 is a header pull: the active filter's page is reset to 1 and reloaded.
	 * refreshType 1 is a footer pull that requests the current page counter; any other value does
	 * nothing. The refresh view is told it is complete right after the request is sent, not when
	 * the response arrives. Example: filterMode 1 with refreshType 0 sets unpaidPage to 1 and
	 * calls postDataUnpaid("unpaid").
	 */
	public void loadData(int refreshType) {
		switch (filterMode) {
		case 0:
			if (refreshType == 0) {
				undeliveredPage=1;
				postData("undeliver");
				mPullToRefreshView.onHeaderRefreshComplete(this);
			} else if (refreshType == 1) {
				postData("undeliver");
				mPullToRefreshView.onFooterRefreshComplete();
			}
			break;
		case 1:
			if (refreshType == 0) {
				unpaidPage=1;
				postDataUnpaid("unpaid");
				mPullToRefreshView.onHeaderRefreshComplete(this);
			} else if (refreshType == 1) {
				postDataUnpaid("unpaid");
				mPullToRefreshView.onFooterRefreshComplete();
			}
			break;
case 2:
	if (refreshType == 0) {
		allPage=1;
		postDataAll("all");
		mPullToRefreshView.onHeaderRefreshComplete(this);
	} else if (refreshType == 1) {
		postDataAll("all");
		mPullToRefreshView.onFooterRefreshComplete();
	}
			break;
		}
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_main);
		com.pelterel.igvault.sharking.ScreenManager.getScreenManager()
				.pushActivity(this);
		// app and tokenString must be set before the first post below, because every request reads
		// them.
		app = ((IGVaultApplication) this.getApplication());
		tokenString = app.getInfo().getToken();
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
		Intent intent = getIntent();
		String from = intent.getStringExtra("title");

		// The lists and dialog are created before the first request so the callbacks never meet
		// null lists.
		mapUndeliver = new HashMap();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loadingf));
		progressDialog.setCanceledOnTouchOutside(false);
		listOrder = new ArrayList();
		listOrderAll = new ArrayList();
		listOrderUnpaid = new ArrayList();
		initView();
		// A null or unrecognised title falls through to the undelivered filter, the same as
		// "undelivered". The intent values differ from the filter strings sent to the server
		// ("undelivered" versus "undeliver").
		if (from != null && from.equals("unpaid")) {
			FlurryAgent.logEvent("unpaid");
			rb_unpaid.setChecked(true);
			filterMode = 1;
			postDataUnpaid("unpaid");
		} else if (from != null && from.equals("undelivered")) {
			FlurryAgent.logEvent("undelivered");
			rb_undelivery.setChecked(true);
			filterMode = 0;
			postData("undeliver");
		} else if (from != null && from.equals("all")) {
			FlurryAgent.logEvent("all");
			rb_all.setChecked(true);
			filterMode = 2;
			postDataAll("all");
		} else {
			FlurryAgent.logEvent("undelivered");
			rb_undelivery.setChecked(true);
			filterMode = 0;
			postData("undeliver");

		}
		listViewRefresh.setOnItemClickListener(new UndeliverItemClickListener(
				this));
		mPullToRefreshView
				.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		mPullToRefreshView
				.setOnFooterRefreshListener(new FooterRefreshListener(this));

		delivery_back.setOnClickListener(new FinishClickListener(this));
		group.setOnCheckedChangeListener(new DeliveryFilterCheckedListener(this));
	}

	@Override
	protected void onResume() {
		// Re-reading the token means requests made after the user returns use whatever token the
		// application now holds.
		app = ((IGVaultApplication) this.getApplication());
		tokenString = app.getInfo().getToken();
		super.onResume();
	}
	/**
	 * Asks for one page of 10 undelivered orders. undeliveredPage is the 1-based page number and is reset
	 * to 1 by a header refresh.
	 */
	protected void postData(final String filter) {
		progressDialog.show();
		Ion.with(DeliveryActivity.this,
				AllPostURL.singlelist.get("POSTALL"))
				.setTimeout(15000)
				.setBodyParameter("act", "order")
				.setBodyParameter("cmd", "select_order_list")
				.setBodyParameter("language", app.getLanguage())
				.setBodyParameter("token", tokenString)
				.setBodyParameter("filter", filter)
				.setBodyParameter("show_amount", "10")
				.setBodyParameter("page", undeliveredPage+"").asJsonObject()
				.setCallback(new OrderListCallback(this));

	}
	
	/**
	 * Same request as postData for the "all" filter, paged by allPage.
	 */
	protected void postDataAll(final String filter) {
		progressDialog.show();
		Ion.with(DeliveryActivity.this,
				AllPostURL.singlelist.get("POSTALL"))
				.setTimeout(15000)
				.setBodyParameter("act", "order")
				.setBodyParameter("cmd", "select_order_list")
				.setBodyParameter("language", app.getLanguage())
				.setBodyParameter("token", tokenString)
				.setBodyParameter("filter", filter)
				.setBodyParameter("show_amount", "10")
				.setBodyParameter("page", allPage+"").asJsonObject()
				.setCallback(new AllOrderCallback(this));

	}

	/**
	 * reload the details of the order at the given position of the
	 * undelivered list
	 * 
	 */
	protected void postDataUnDeliver(int position) {

		progressDialog.show();
		// The order number is read before listOrder is replaced by an empty list; after that, the
		// position indexes nothing.
		String orderNo = listOrder.get(position).get("order_no")
				.toString();
		listOrder = new ArrayList();
		Ion.with(DeliveryActivity.this,
				AllPostURL.singlelist.get("POSTALL"))
				.setTimeout(15000)
				.setBodyParameter("act", "order")
				.setBodyParameter("cmd", "select_order_info")
				.setBodyParameter("token", tokenString)
				.setBodyParameter("order_no", orderNo).asJsonObject()
				.setCallback(new UndeliverLoadCallback(this));

	}
	/**
	 * Same request as postData for the "unpaid" filter, paged by unpaidPage.
	 */
	protected void postDataUnpaid(final String filter) {
		progressDialog.show();
		Ion.with(DeliveryActivity.this,
				AllPostURL.singlelist.get("POSTALL"))
				.setTimeout(15000)
				.setBodyParameter("act", "order")
				.setBodyParameter("cmd", "select_order_list")
				.setBodyParameter("language", app.getLanguage())
				.setBodyParameter("token", tokenString)
				.setBodyParameter("filter", filter)
				.setBodyParameter("show_amount", "10")
				.setBodyParameter("page", unpaidPage+"").asJsonObject()
				.setCallback(new UnpaidOrderCallback(this));

}
	/**
	 * update order delivery time from delivery list
	 * 
	 * @param orderNo
	 * @param minute
	 */
	protected void postDeliveryTime(String orderNo, String minute) {
		progressDialog.show();
		// This request uses its own URL key and no language or page parameter. The minute string
		// is passed through exactly as the caller gives it.
		Ion.with(DeliveryActivity.this,
				AllPostURL.singlelist.get("POSTUPDATESTIME_STRINGOLD"))
				.setTimeout(15000).setBodyParameter("act", "order")
				.setBodyParameter("cmd", "update_deliver_time")
				.setBodyParameter("minute", minute)
				.setBodyParameter("token", tokenString)
				.setBodyParameter("order_no", orderNo).asJsonObject()
				.setCallback(new DeliveryTimeCallback(this));
	}
}
