/*
 * Shows the manager who was just assigned, reading every value from the AgentProfile held by the
 * application. The screen extends Activity directly, so it has none of MyBaseActivity's dialogs or
 * reply handling. It needs the manager info set before it starts, as ManagerRequest.handleData
 * does. onCreate calls initView before setting the texts, because that method binds the views and
 * creates the styler they use.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.PriceTextStyler;
import com.pelterel.igvault.sharking.ScreenManager;

public class ManagerSuccess extends Activity {
	private ImageButton success_back;
	private Button startuseit;
	private ImageView manager_success_img;
	private TextView manager_success_name, manager_success_skype,manager_success_email, manager_success_working;
	private IGVaultApplication app;
	private PriceTextStyler priceStyler;
	
	
	
	private void initView() {
		app = (IGVaultApplication) getApplication();
		priceStyler = new PriceTextStyler();
		success_back = (ImageButton) findViewById(R.id.success_back);
		startuseit = (Button) findViewById(R.id.startuseit);
		manager_success_img = (ImageView) findViewById(R.id.manager_success_img);
		manager_success_name = (TextView) findViewById(R.id.manager_success_name);
		manager_success_skype = (TextView) findViewById(R.id.manager_success_skype);
		manager_success_email = (TextView) findViewById(R.id.manager_success_email);
		manager_success_working = (TextView) findViewById(R.id.manager_success_working);
		// The status picks the avatar: 0 offline, 1 online, 2 leave; any other status loads no
		// image.
		if (Integer.valueOf(app.getManager_info().getStatus()) == 0) {
			loadManagerIcon(app.getManager_info().getAvatar_offline());
		} else if (Integer.valueOf(app.getManager_info().getStatus()) == 1) {
			loadManagerIcon(app.getManager_info().getAvatar_online());
		} else if (Integer.valueOf(app.getManager_info().getStatus()) == 2) {
			loadManagerIcon(app.getManager_info().getAvatar_leave());
		}
		startuseit.setOnClickListener(new ManagerSuccessHomeListener(this));
	}

	
	public void loadManagerIcon(String url) {
		Ion.with(this,url).withBitmap().intoImageView(manager_success_img);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.logEvent("manager_success");
		setContentView(R.layout.manager_request_success);
		// Registering with ScreenManager lets popAllActivities close this screen when the app
		// exits.
		ScreenManager.getScreenManager().pushActivity(this);
		initView();
		success_back.setOnClickListener(new ManagerSuccessCloseListener(this));
		// With nickname "Anna", the name reads as the am_my_name text followed by ",Anna".
		manager_success_name.setText(getString(R.string.am_my_name) + ","+ app.getManager_info().getNickname());
		manager_success_skype.setText(priceStyler.setText(getString(R.string.am_skype) + ":"+ app.getManager_info().getSkype()));
		manager_success_email.setText(priceStyler.setText(getString(R.string.am_email) + ":"+ app.getManager_info().getEmail()));
		// With a start of "9" and an end of "18", the line reads am_working_hour + ":9-18(" +
		// am_working_day + ")", and the styler formats it.
		manager_success_working.setText(priceStyler.setText(getString(R.string.am_working_hour)+ ":"
						+ app.getManager_info().getWorking_start() + "-"+ app.getManager_info().getWorking_end() + "("
						+ getString(R.string.am_working_day) + ")"));
		
	}

}
