/*
 * The close button has its own WantCloseClickListener, while the three kind buttons share this
 * activity as their listener and are told apart by view id in onClick.
 */
package com.pelterel.igvault;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Picks the kind of "I want" request (a game, a server or something else) and opens WishActivity
 * with it as the "type" extra.
 */
public class WantActivity extends MyFlurry implements View.OnClickListener {
	
	private Button want_close, want_game, want_server, want_other;
	
	private void initView()
	{
		want_close = (Button)findViewById(R.id.want_close);
		want_game = (Button)findViewById(R.id.want_game);
		want_server = (Button)findViewById(R.id.want_server);
		want_other = (Button)findViewById(R.id.want_other);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the platform rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.want_main);
		// initView must run after setContentView, since findViewById looks in that layout.
		initView();
		
		want_close.setOnClickListener(new WantCloseClickListener(this));
		want_game.setOnClickListener(this);
		want_server.setOnClickListener(this);
		want_other.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.want_game:
			// The type strings "game", "server" and "other" are what WishActivity reads back from
			// the extra.
			startActivity(new Intent(this, WishActivity.class).putExtra("type", "game"));
			break;
		case R.id.want_server:
			startActivity(new Intent(this, WishActivity.class).putExtra("type", "server"));
			break;
		case R.id.want_other:
			startActivity(new Intent(this, WishActivity.class).putExtra("type", "other"));
			break;
		// Clicks from any other view do nothing.
		default:
			break;
		}
	}
	
}
