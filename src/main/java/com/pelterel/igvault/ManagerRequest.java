/*
 * Offers the user an account manager and takes them to the confirmation screen once one is
 * assigned. The apply listener starts the request; handleData turns the reply's "data" object into
 * an AgentProfile, stores it on the application and opens ManagerSuccess. The screen registers
 * with ScreenManager, so a full exit closes it too.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.gson.JsonObject;
import com.pelterel.igvault.entity.AgentProfile;
import com.pelterel.igvault.sharking.ScreenManager;

public class ManagerRequest extends MyBaseActivity {
	private Button apply;
	private TextView nothanks;
	private ImageButton request_back;
	IGVaultApplication app;
	Intent intent_success;

	private void initView() {
		apply = (Button) findViewById(R.id.request_manager);
		request_back = (ImageButton) findViewById(R.id.request_back);
		nothanks = (TextView) findViewById(R.id.nothanks);
		app = (IGVaultApplication) getApplication();
		// The intent is built once here and reused by handleData, which therefore relies on
		// initView having run in onCreate.
		intent_success = new Intent(ManagerRequest.this, ManagerSuccess.class);
		nothanks.setOnClickListener(new ManagerRequestDismissListener(this));
	}

	@Override
	protected void handleData(JsonObject result) {
		super.handleData(result);
		// When the reply has no "data", nothing is stored and the user stays on this screen.
		JsonObject json = result.getAsJsonObject("data");
		if (json != null) {
			AgentProfile agentProfile = new AgentProfile();
			agentProfile.setInfo(json);
			// The profile is stored before the next screen starts, because ManagerSuccess reads it
			// in its onCreate.
			app.setManager_info(agentProfile);
			startActivity(intent_success);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlurryAgent.logEvent("manager_register");
		setContentView(R.layout.manager_request);
		ScreenManager.getScreenManager().pushActivity(this);
		initView();
		apply.setOnClickListener(new ManagerApplyListener(this));
		request_back.setOnClickListener(new ManagerRequestCloseListener(this));
	}

}
