/*
 * Home screen for the account manager feature: seven buttons and the manager photo share one click
 * handler that routes by view id. A click acts only when there is a logged-in token and a manager
 * with a nickname; a logged-in user without a manager goes to ManagerRequest, and anyone else goes
 * to LoginActivity. The question buttons store a type and post it with this activity as the
 * callback, so the reply arrives in handleData, and repeatSubmit reads the same type to choose its
 * prompt. onResume chooses the avatar from the manager's status each time the screen returns, and
 * Back must be pressed twice within two seconds to exit.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.service.PriceTextStyler;
import com.pelterel.igvault.sharking.ScreenManager;

public class ManagerActivity extends MyBaseActivity implements View.OnClickListener {
	private Button manager_complaint, manager_delivered, manager_history,
			manager_livechat, manager_pay, manager_risk, manager_want;
	private LayoutInflater inflater;
	private CircularImage image;
	private IGVaultApplication app;
	String error = "";
	/**
	 * The last question type chosen in onClick is kept here; it is empty until a question button
	 * is pressed and is read by both submitQuestion and repeatSubmit.
	 */
	private String type = "";
	int count = 0;
	TextView countTextView;

	/**
	 * 双击退出
	 */
	private long exitTime = 0;
	/**
	 * The first press shows a toast and records the time; a second press within 2000 ms finishes,
	 * pops every activity held by ScreenManager and ends the process. Example: presses at 10000
	 * and 11500 give a gap of 1500, so the app exits; a press at 12500 after 10000 gives 2500, so
	 * it toasts again and resets the time.
	 */
	private void exitApp() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(ManagerActivity.this,getString(R.string.appexits), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			ScreenManager.getScreenManager().popAllActivities();
			System.exit(0);
		}
	}

	/**
	 * url is loaded only when manager info exists. Otherwise the default avatar is
	 * shown.
	 */
	private void loadManagerIcon(String url) {
		if (app.getManager_info() != null) {
			Ion.with(this, url).withBitmap().intoImageView(image);
		} else {
			image.setImageResource(R.drawable.default_avatar2x);
		}
	}

	/**
	 * 初始化客服留言数量
	 */
	private void initLiveChatNum() {
		// The progress dialog is shown before the request goes out. LeaveMessageCountCallback handles
		// the reply.
		dialog.show();
		// The token is read without a null check; onCreate calls this only after checking that the
		// info and the token exist.
		Ion.with(ManagerActivity.this,AllPostURL.singlelist.get("POSTLEAVEWORD")).setTimeout(15000)
		.setBodyParameter("token", app.getInfo().getToken()).asJsonObject()
		.setCallback(new LeaveMessageCountCallback(
				ManagerActivity.this));
	}

	/**
	 * 初始化view
	 */
	private void initManagerView() {
		inflater = getLayoutInflater();
		manager_delivered = (Button) findViewById(R.id.manager_delivered);
		manager_delivered.setOnClickListener(this);
		manager_pay = (Button) findViewById(R.id.manager_pay);
		manager_pay.setOnClickListener(this);
		manager_risk = (Button) findViewById(R.id.manager_risk);
		manager_risk.setOnClickListener(this);
		manager_want = (Button) findViewById(R.id.manager_want);
		manager_want.setOnClickListener(this);
		manager_complaint = (Button) findViewById(R.id.manager_complaint);
		manager_complaint.setOnClickListener(this);
		manager_livechat = (Button) findViewById(R.id.manager_livechat);
		manager_livechat.setOnClickListener(this);
		manager_history = (Button) findViewById(R.id.manager_history);
		manager_history.setOnClickListener(this);
		image = (CircularImage) findViewById(R.id.manager_photo);
		countTextView = (TextView) findViewById(R.id.count);
	}

	@Override
	protected void handleData(JsonObject result) {
		super.handleData(result);
		// submitQuestion passes this activity as its callback, so its reply ends here and the user
		// sees the completion dialog after the base handling.
		dialogBuilder.setTitle("").setMessage(R.string.completed)
				.setPositiveButton(R.string.ok, null).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FlurryAgent.logEvent("manager");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_main);
		app = (IGVaultApplication) getApplication();
		initManagerView();
		// Without a logged-in token, no count request is made and no progress dialog is shown.
		if (app.getInfo() != null && !app.getInfo().getToken().equals("")) {
			initLiveChatNum();
		}
	}

	@Override
	protected void onResume() {
		// The application is read again because ManagerRequest can set the manager info while this
		// screen is paused. Status 0 uses the offline avatar, 1 the online and 2 the leave avatar;
		// any other status leaves the image as it was.
		app = (IGVaultApplication) getApplication();
		if (app.getManager_info() != null) {
			if (app.getManager_info().getStatus() == 0) {
				loadManagerIcon(app.getManager_info().getAvatar_offline());
			} else if (app.getManager_info().getStatus() == 1) {
				loadManagerIcon(app.getManager_info().getAvatar_online());
			} else if (app.getManager_info().getStatus() == 2) {
				loadManagerIcon(app.getManager_info().getAvatar_leave());
			}
		} else {
			image.setImageResource(R.drawable.default_avatar2x);
		}
		// With this listener the photo goes through onClick's manager_photo case, which is subject
		// to the same login and manager checks as the buttons.
		image.setOnClickListener(this);
		super.onResume();
	}

	/**
	 * 按问题类型设置重复提交时的提示
	 */
	@Override
	protected void repeatSubmit(int normal_ask, int repeat_ask) {
		// The prompt depends on the type of the last question; for example, "payment" selects
		// alert_payment_question. Other types keep the caller's normal_ask, and the repeat prompt
		// is always replaced by manager_alert_repeat.
		if (type.equals("payment")) {
			normal_ask = R.string.alert_payment_question;
		} else if (type.equals("pay_verifying")) {
			normal_ask = R.string.alert_risk_question;
		} else if (type.equals("deliver")) {
			normal_ask = R.string.alert_delivery_question;
		}
		super.repeatSubmit(normal_ask, R.string.manager_alert_repeat);
	}

	/**
	 * 提交问题
	 */
	public void submitQuestion() {
		// The token is read without a check; onClick calls this only after confirming the login
		// info, the token and the manager.
		dialog.show();
		Ion.with(ManagerActivity.this,AllPostURL.singlelist.get("POSTQUESTION"))
				.setTimeout(15000)
				.setBodyParameter("token", app.getInfo().getToken())
				.setBodyParameter("type", type).asJsonObject()
				.setCallback(ManagerActivity.this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
		}
		// Back is handled here; other keys, such as volume, keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// The null checks come before getToken and getNickname in each condition, so
		// short-circuiting keeps those calls from running on a missing object.
		if (app.getInfo() != null && !app.getInfo().getToken().equals("")
				&& app.getManager_info() != null
				&& !app.getManager_info().getNickname().equals("")) {
			switch (v.getId()) {
			case R.id.manager_delivered:
				FlurryAgent.logEvent("delivered");
				// type is set before submitQuestion because that method posts the current value.
				type = "deliver";
				submitQuestion();
				break;
			case R.id.manager_pay:
				FlurryAgent.logEvent("pay");
				type = "payment";
				submitQuestion();
				break;
			case R.id.manager_risk:
				FlurryAgent.logEvent("risk");
				type = "pay_verifying";
				submitQuestion();
				break;
			case R.id.manager_want:
				startActivity(new Intent(this, WantActivity.class));
				break;
			case R.id.manager_complaint:
				startActivity(new Intent(this, ComplantActivity.class));
				break;
			case R.id.manager_livechat:
				FlurryAgent.logEvent("livechat");
				Intent intent = new Intent();
				intent.setClass(ManagerActivity.this, CommonWebView.class);
				String postd = "&currency=EUR" 
						+ "&uid=" + Uri.encode(app.getInfo().getCus_email()) + "&nick=" + Uri.encode(app.getInfo().getName())
						+ "&mid=" + app.getManager_info().getId();
				intent.putExtra("postdate", postd);
				intent.putExtra("URLString",AllPostURL.singlelist.get("URL_MENAGER_LIVECHART"));
				startActivity(intent);
				break;
			case R.id.manager_history:
				startActivity(new Intent(this, HistoryActivity.class));
				break;
			case R.id.manager_photo:
				View contentView = inflater.inflate(
						R.layout.popupwindow_manager_info, null);
				// The popup fills the screen in both directions.
				final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				TextView manager_home_name = (TextView) contentView
						.findViewById(R.id.manager_home_name);
				TextView manager_home_skype = (TextView) contentView
						.findViewById(R.id.manager_home_skype);
				TextView manager_home_working = (TextView) contentView
						.findViewById(R.id.manager_home_working);
				TextView manager_account = (TextView) contentView
						.findViewById(R.id.manager_account);
				TextView manager_home_email = (TextView) contentView
						.findViewById(R.id.manager_home_email);
				manager_home_name.setText(getString(R.string.am_info_name1) + " " + app.getManager_info().getNickname()+",");
				manager_account.setText(getString(R.string.am_info_name2));
				PriceTextStyler priceTextStyler = new PriceTextStyler();
				manager_home_skype.setText(priceTextStyler
						.setText(getString(R.string.am_skype) + ":"
								+ app.getManager_info().getSkype()));
				manager_home_working.setText(priceTextStyler
						.setText(getString(R.string.am_working_hour) + ":"
								+ app.getManager_info().getWorking_start() + "-"
								+ app.getManager_info().getWorking_end() + "("
								+ getString(R.string.am_working_day) + ")"));
				manager_home_email.setText(priceTextStyler
						.setText(getString(R.string.am_email) + ":"
								+ app.getManager_info().getEmail()));
				// A background drawable together with focus lets the popup receive Back and
				// outside touches, so the platform can dismiss it.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.setFocusable(true);
				window.showAtLocation((View) findViewById(R.id.manager_main),
						Gravity.CENTER, 0, 0);
				window.setContentView(contentView);
				// The listener gets the window so that a tap on the content can act on this popup.
				contentView.setOnClickListener(new PopupDismissListener(this,
						window));
				break;
			default:
				break;
			}
		} else if (app.getInfo() != null && app.getManager_info() == null
				&& !app.getInfo().getToken().equals("")) {
			// The transition is applied to the parent activity, which hosts this screen.
			startActivity(new Intent(this, ManagerRequest.class));
			getParent().overridePendingTransition(R.anim.login_anim,
					R.anim.other_anim);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			getParent().overridePendingTransition(R.anim.login_anim,
					R.anim.other_anim);
		}
	}
}
