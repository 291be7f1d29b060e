/*
 * Shows the classes of one game server in an expandable list and sends a chosen gold amount to the
 * cart. onCreate must run initView before anything else, because initView reads the game and
 * server extras from the launching intent, assigns lView and builds the adapter that shares
 * listGold. Only after that are the progress dialog and the group, child and back listeners
 * attached. postData asks for the item list of a game, server and class, and postCartData posts
 * one entry of listGold; both show the shared dialog and pass the JSON reply to a callback built
 * with this activity.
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
import com.pelterel.igvault.sharking.ScreenManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GameClassAdapter;

public class SelectServerClasss extends Activity {
	private IGVaultApplication app;
	private ImageButton message_back;
	ExpandableListView lView;
	ProgressDialog dialog;
	GameClassAdapter classNameAdapter;
	String gameid="";
	private String server_namesString="";
	String server_idString="";
	private String datacode="";
	String classid;
	/**
	 * Each entry is a Map, and postCartData reads its "amount" key by index. The adapter holds
	 * this same list object, so assigning a new list here would leave the adapter showing the old
	 * one.
	 */
	ArrayList listGold;
	private ArrayList listArrayList;

	

	private void initView() {
		message_back = (ImageButton) findViewById(R.id.message_back);
		Button textbutton = (Button) findViewById(R.id.textbutton);
		lView = (ExpandableListView) findViewById(R.id.lv_classname);
		Intent intent = getIntent();
		server_namesString= intent.getStringExtra("server_name");
		server_idString=intent.getStringExtra("server_id");
		gameid=intent.getStringExtra("gameid");
		
		String gameName=intent.getStringExtra("gamename");
	     listArrayList=new ArrayList();
	     listGold=new ArrayList();		
		// The group rows come from the static SelectYourServer.listArrayList, not from the
		// listArrayList created just above.
		classNameAdapter=new GameClassAdapter(SelectServerClasss.this,SelectYourServer.listArrayList,listGold);
		// An empty server name leaves the list without an adapter and the title unchanged.
		// Otherwise the title is the game name, a bar, then the server name, for example
		// "Game|Server".
		if(!server_namesString.equals("")){
			textbutton.setText(gameName+"|"+server_namesString);
			lView.setAdapter(classNameAdapter);
		}
		
	}
	

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_yourclasss);
		ScreenManager.getScreenManager().pushActivity(this);
		app=(IGVaultApplication) getApplication();
		initView();
		dialog=new ProgressDialog(SelectServerClasss.this);
		dialog.setMessage(getString(R.string.loadingf));
		// A null group indicator hides the default expand arrow on each group row.
		lView.setGroupIndicator(null);
		lView.setOnGroupClickListener(new SelectServerGroupClickListener(this));
		lView.setOnChildClickListener(new SelectServerChildClickListener(this));		
		message_back.setOnClickListener(new ClassBackClickListener(this));
	}






		/**
		 * Builds a JSON object from the amount of listGold entry i and a nameid made of the game
		 * id, the server id and the classid field joined by dashes. For gameid "12", server_id
		 * "34" and classid "5", the nameid is "12-34-5". The object is then encoded in Base64 and
		 * posted with the login token, or with an empty token when the app has no user info.
		 */
		protected void postCartData(final String gameid,String server_id,final String classPriceId,final int i) {
			dialog.show();
			JSONObject obj_jsonObject=new JSONObject();
			try {
				obj_jsonObject.put("amount", ((Map)listGold.get(i)).get("amount"));
				obj_jsonObject.put("nameid", gameid+"-"+server_id+"-"+classid);
				
			} catch (JSONException e) {
				// A JSONException only skips the remaining put calls. Whatever was added before it
				// is still encoded and sent.
				e.printStackTrace();
			}
			 datacode = obj_jsonObject.toString();
			 // With Base64.DEFAULT, longer output is wrapped with newlines, so the data parameter
			 // can contain line breaks.
			 String encodeBase64Cart = Base64.encodeToString(datacode.getBytes(),
						Base64.DEFAULT);

			
			// The request is asynchronous, with a fixed 15 second timeout and EUR currency.
			// Nothing in this method dismisses the dialog shown above.
			Ion.with(this,AllPostURL.singlelist.get("POSTSHOPINGNEW"))
            .setTimeout(15000).setBodyParameter("token",
            		app.getInfo() == null ? "" : app.getInfo().getToken()).setBodyParameter("data",
    				encodeBase64Cart).setBodyParameter("currency",
    						"EUR")
    				.asJsonObject()
            .setCallback(new CartOpenCallback(SelectServerClasss.this));
			

		}


		/**
		 * Posts the order item-list query for one game, server and class in the app's language.
		 * The index i is only passed on to ClassGoldCallback.
		 */
		protected void postData(String gameid,String serverId,String classId,final int i) {
			dialog.show();
			
		    Ion.with(this,AllPostURL.singlelist.get("POSTALL"))
            .setTimeout(15000).setBodyParameter("act",
                    "order").setBodyParameter("cmd",
                    "select_item_list").setBodyParameter("language",
                    app.getLanguage()).setBodyParameter("currency",
                    "EUR").setBodyParameter("game_id",
                    				gameid).setBodyParameter("server_id",
                    						serverId).setBodyParameter("class_id",
                    								classId).asJsonObject()
            .setCallback(new ClassGoldCallback(SelectServerClasss.this,i));
			

		}
}
