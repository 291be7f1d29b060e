/*
 * Lists the servers of one game in an expandable list and can send a server-level gold amount to
 * the cart. initView reads the game name, game id, an optional service_id and the serializable
 * server list from the intent. When service_id is given, it searches the application's game list
 * for that server's position so the list can open scrolled to it. The public static listArrayList
 * is reset here and is also read by SelectServerClasss. Clicks go to listeners that call postData,
 * which queries items without a class, or postCartData, which posts one listGold entry. Both
 * requests share the progress dialog.
 */
package com.pelterel.igvault;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.koushikdutta.ion.Ion;
import com.pelterel.igvault.service.AllPostURL;
import com.pelterel.igvault.service.GameInfo;
import com.pelterel.igvault.service.ServerClassInfo;
import com.pelterel.igvault.sharking.ScreenManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServerClassAdapter;

public class SelectYourServer extends Activity {
	private IGVaultApplication app;
	private ImageButton message_back;
	ExpandableListView lView;
	ProgressDialog dialog;
	ServerClassAdapter serverNameAdapter;
	ArrayList arraylistServer;
	String gameName = "";
	String gameid = "";
	String server_idString;
	ArrayList listGold = null;
	private String datacode = "";
	/**
	 * This holds the position of the server matching the service_id extra inside its game's server
	 * list. It stays 0 when there is no extra or no match.
	 */
	private int numsection = 0;
	/**
	 * The list is static, so it outlives this activity. It is replaced with an empty list every
	 * time this screen runs initView.
	 */
	public static ArrayList listArrayList;
	private void initView() {
		message_back = (ImageButton) findViewById(R.id.message_back);
		Button textbutton = (Button) findViewById(R.id.textbutton);
		lView = (ExpandableListView) findViewById(R.id.lv_servername);
		Intent intent = getIntent();
		gameName = intent.getStringExtra("game_name");
		gameid = intent.getStringExtra("game_id");
		String server_idtitle = intent.getStringExtra("service_id");
		// The scan compares ids as ints. gameid "12" and service_id "34" select the game whose id
		// is 12 and then the first server in it whose id is 34. An id that is not numeric makes
		// Integer.parseInt throw NumberFormatException.
		if (server_idtitle != null) {
			for (int i = 0; i < app.getGames().size(); i++) {
				if (((GameInfo) app.getGames().get(i)).getGame_id() == Integer
						.parseInt(gameid)) {
					for (int j = 0; j < ((GameInfo) app.getGames().get(i)).getServer()
							.size(); j++) {
						if (((ServerClassInfo) ((GameInfo) app.getGames().get(i)).getServer().get(j))
								.getServer_id() == Integer
								.parseInt(server_idtitle)) {
							numsection = j;
							break;
						}
					}
					// The outer loop stops at the first matching game even when none of its
					// servers matched, which leaves numsection at 0.
					break;
				}
			}
		}
		System.out.println("gameid>>>>>" + gameid);
		arraylistServer = (ArrayList) intent
				.getSerializableExtra("servicename");
		listArrayList = new ArrayList();
		serverNameAdapter = new ServerClassAdapter(this, arraylistServer,
				listGold);
		if (!gameName.equals("")) {
			textbutton.setText(gameName);
			lView.setAdapter(serverNameAdapter);
			// setSelection scrolls the list so that the group at numsection is at the top.
			lView.setSelection(numsection);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_yourserver);
		ScreenManager.getScreenManager().pushActivity(this);
		app = (IGVaultApplication) getApplication();
		initView();
		dialog = new ProgressDialog(SelectYourServer.this);
		dialog.setMessage(getString(R.string.loadingf));
		lView.setGroupIndicator(null);
		lView.setOnGroupClickListener(new ServerGroupClickListener(this));
		lView.setOnChildClickListener(new ServerChildClickListener(this));
		message_back.setOnClickListener(new ServerCloseClickListener(this));

	}

	/**
	 * @Title: postCartData
	 * @Description: get cartinformation
	 * @param gameid
	 * @param serverId
	 * @param childPosition
	 *            选中的具体的值
	 * @return void
	 */
	protected void postCartData(final String gameid, String serverId,
			final int childPosition) {
		// Unlike the class screens, the nameid here has no class part. gameid "12" and serverId
		// "34" give "12-34", and the amount comes from listGold entry childPosition.
		dialog.show();
		JSONObject obj_jsonObject = new JSONObject();

		try {
			obj_jsonObject
					.put("amount", ((Map) listGold.get(childPosition)).get("amount"));
			obj_jsonObject.put("nameid", gameid + "-" + serverId);
		} catch (JSONException e) {
			// A JSONException only skips the remaining put calls, and the partial object is still
			// encoded and sent.
			e.printStackTrace();
		}
		datacode = obj_jsonObject.toString();
		String encodeBase64Cart = Base64.encodeToString(datacode.getBytes(), Base64.DEFAULT);

		// The payload is sent in Base64 with the login token, or an empty token when no user info
		// exists. The timeout is fixed at 15 seconds and the currency at EUR.
		Ion.with(this, AllPostURL.singlelist.get("POSTSHOPINGNEW"))
				.setTimeout(15000)
				.setBodyParameter("token", app.getInfo() == null ? "" : app.getInfo().getToken())
				.setBodyParameter("data", encodeBase64Cart)
				.setBodyParameter("currency", "EUR")
				.asJsonObject()
				.setCallback(new ServerCartCallback(this));

	}

	/**
	 * 获取相应的金币种类
	 * 
	 * @param gameid
	 *            游戏id
	 * @param serverId
	 *            服务器id
	 * @param groupPosition
	 *            第几个金币种类
	 */
	protected void postData(String gameid, String serverId, final int groupPosition) {
		dialog.show();
		// Unlike the class screens, this query sends no class_id. groupPosition goes only to
		// ServerGoldCallback.
		Ion.with(this, AllPostURL.singlelist.get("POSTALL"))
				.setTimeout(15000)
				.setBodyParameter("act", "order")
				.setBodyParameter("cmd", "select_item_list")
				.setBodyParameter("language", app.getLanguage())
				.setBodyParameter("currency", "EUR")
				.setBodyParameter("game_id", gameid)
				.setBodyParameter("server_id", serverId)
				.asJsonObject()
				.setCallback(new ServerGoldCallback(this,groupPosition));

	}
}
