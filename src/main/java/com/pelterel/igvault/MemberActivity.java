/*
 * Shows the member page (name, level with rate, and count badges read from the application's
 * stored user info) and opens the order, message, coupon and point screens from its rows. onCreate
 * sets the layout, then initMemberView binds views and listeners and fetches the application
 * object that every later check uses. onResume refills the page from that info each time the
 * screen returns. onClick applies the same login test, non-null info with a non-empty token, and
 * sends a logged-out user to LoginActivity instead. The back key goes through the two-press exit.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.pelterel.igvault.sharking.ScreenManager;
import com.pelterel.igvault.service.DeviceRegistrar;

import unnamed.UserInfoStore;

public class MemberActivity extends Activity implements android.view.View.OnClickListener{
	
    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 puts the
     * first press in the toast branch, since the current time is far more than 2000 past 0.
     */
    private long exitTime = 0;
	TextView member_name;
	TextView member_level;
	TextView coupon_num,point_num,orders_num,message_num,unpaid_num;
	private RelativeLayout member_delivered;
	private RelativeLayout member_unpaid;
	private RelativeLayout member_all_orders;
	private RelativeLayout member_coupons;
	private RelativeLayout member_messages;
	private RelativeLayout member_points;
	private RelativeLayout member_who;
	Button member_login;
	Button member_logout;
	Button member_yes;
	Button member_no;
	LayoutInflater inflater;
	PopupWindow window;
	UserInfoStore userInfoStore;
	IGVaultApplication app;
	DeviceRegistrar deviceRegistrar;
	
	// A second back press within two seconds closes the whole app.
	private void exitApp()
	{
		// Example: a press at time t shows the toast and stores t. A press at t+1500 gives 1500,
		// not above 2000, and exits; one at t+2500 shows the toast again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
		    Toast.makeText(this, getString(R.string.appexits), Toast.LENGTH_SHORT).show();
		    exitTime = System.currentTimeMillis(); 
		} else {
		    finish();
		    // Activities that pushed themselves on ScreenManager, such as the tab host and the
		    // reorder screen, are popped before System.exit ends the process.
		    ScreenManager.getScreenManager().popAllActivities();    
		    System.exit(0);
		}
	}
	
	/**
	 * Must run after setContentView, as every findViewById here reads the member_main layout; it
	 * also sets app, which onClick and onResume read.
	 */
	private void initMemberView()
	{
		app = (IGVaultApplication)getApplication();
		inflater = this.getLayoutInflater();
		orders_num = (TextView) findViewById(R.id.orders_num);
		unpaid_num = (TextView) findViewById(R.id.unpaid_num);
		message_num = (TextView) findViewById(R.id.message_num);
		coupon_num = (TextView) findViewById(R.id.coupons_num);
		point_num = (TextView)findViewById(R.id.point_num);
		member_name = (TextView)findViewById(R.id.member_name);
		member_level = (TextView)findViewById(R.id.member_level);
		member_login = (Button)findViewById(R.id.member_login);
		member_login.setOnClickListener(new MemberLoginListener(this));
		member_logout = (Button)findViewById(R.id.mermber_logout);
		member_logout.setOnClickListener(new MemberLogoutPopupListener(this));
		member_delivered = (RelativeLayout) findViewById(R.id.member_delivered);
		// The six order, message, coupon and point rows share this activity's onClick, while
		// login, logout and the about row get their own listener objects holding this activity.
		member_delivered.setOnClickListener(this);
		member_unpaid = (RelativeLayout) findViewById(R.id.member_unpaid);
		member_unpaid.setOnClickListener(this);
		member_all_orders = (RelativeLayout) findViewById(R.id.member_all_orders);
		member_all_orders.setOnClickListener(this);
		member_messages = (RelativeLayout) findViewById(R.id.member_messages);
		member_messages.setOnClickListener(this);
		member_coupons = (RelativeLayout) findViewById(R.id.member_coupons);
		member_coupons.setOnClickListener(this);
		member_points = (RelativeLayout) findViewById(R.id.member_points);
		member_points.setOnClickListener(this);
		member_who = (RelativeLayout) findViewById(R.id.member_who);
		member_who.setOnClickListener(new MemberAboutUsListener(this));
	}

	@Override
	public void onClick(View v) {
		if(app.getInfo() != null && !app.getInfo().getToken().equals("")){
		// Each row id maps to a screen; the title extra picks the list that DeliveryActivity or
		// CouponActivity shows, for example "unpaid" or "point".
		switch (v.getId()) {
			case R.id.member_delivered:
			startActivity(new Intent(MemberActivity.this, DeliveryActivity.class).putExtra("title", "undelivered"));
			break;
			case R.id.member_unpaid:
			startActivity(new Intent(MemberActivity.this, DeliveryActivity.class).putExtra("title", "unpaid"));
			break;
			case R.id.member_all_orders:
			startActivity(new Intent(MemberActivity.this, DeliveryActivity.class).putExtra("title", "all"));
			break;
			case R.id.member_messages:
			startActivity(new Intent(MemberActivity.this, MessageActivity.class));
			break;
			case R.id.member_coupons:
			startActivity(new Intent(MemberActivity.this, CouponActivity.class).putExtra("title", "coupon"));
			break;
			case R.id.member_points:
			startActivity(new Intent(MemberActivity.this, CouponActivity.class).putExtra("title", "point"));
			break;
		}
		}else{
			startActivity(new Intent(MemberActivity.this, LoginActivity.class));
			// This activity runs as a tab inside MyTabActivity, so the transition is set on the
			// parent activity.
			getParent().overridePendingTransition(R.anim.login_anim, R.anim.other_anim);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.logEvent("member");  
		setContentView(R.layout.member_main);
		deviceRegistrar = new DeviceRegistrar(this);
		initMemberView();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	exitApp();
        }    
        // Back is handled here; other keys, such as volume, keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so coming back from LoginActivity or a logout shows the new
		// state without recreating the screen.
		if(app.getInfo() != null && !app.getInfo().getToken().equals("")){
			member_name.setVisibility(View.VISIBLE);
			member_level.setVisibility(View.VISIBLE);
			member_login.setVisibility(View.GONE);
			
			member_name.setText(app.getInfo().getName());
			
			// Example: a level name Gold and a rate of 5 give "Gold <font color=...>5%</font>",
			// which Html.fromHtml renders with the rate in the given colour.
			String levelHtml = app.getInfo().getLvl_name()+" "+"<font color=\"#96DB02\">"+app.getInfo().getLvl_rate()+"%"+"</font>";
			member_level.setText(Html.fromHtml(levelHtml));
			
			member_logout.setEnabled(true);
			// A badge shows its counter, and hides when the counter is 0.
			if(app.getInfo().getUndelivered_count() != 0){
				// The count is joined to "" to make a string, since setText with a bare int would
				// read it as a string resource id.
				orders_num.setText(app.getInfo().getUndelivered_count()+"");
				orders_num.setVisibility(View.VISIBLE);
			}else{
				orders_num.setVisibility(View.GONE);
			}
			if(app.getInfo().getUnpaid_count() != 0){
			unpaid_num.setText(app.getInfo().getUnpaid_count()+"");
			unpaid_num.setVisibility(View.VISIBLE);
			}else{
				unpaid_num.setVisibility(View.GONE);
			}
			if(app.getInfo().getMessage_count() != 0){
			message_num.setText(app.getInfo().getMessage_count()+"");
			message_num.setVisibility(View.VISIBLE);
			}else{
				message_num.setVisibility(View.GONE);
			}
			if(app.getInfo().getCoupon_count() != 0){
			coupon_num.setText(app.getInfo().getCoupon_count()+"");
			coupon_num.setVisibility(View.VISIBLE);
			}else{
				coupon_num.setVisibility(View.GONE);
			}
			if(app.getInfo().getPoint_sum() != 0){
			point_num.setText(app.getInfo().getPoint_sum()+"");
			point_num.setVisibility(View.VISIBLE);
			}else{
				point_num.setVisibility(View.GONE);
			}
		}else{
			member_logout.setEnabled(false);
			member_login.setVisibility(View.VISIBLE);
			member_level.setVisibility(View.GONE);
			member_name.setVisibility(View.GONE);
			
		}

	}
}
