/*
 * Receives the game list reply during splash and parses the hot and full game lists onto the
 * application object. initUserInfo is then called in every path shown, so a failed or unparsable
 * reply still lets start-up go on.
 */
package com.pelterel.igvault;

import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.service.GameInfo;
import com.pelterel.igvault.service.GameListParser;

import org.json.JSONException;

import java.util.ArrayList;

class SplashConfigCallback implements FutureCallback<String> {
	final IGVaultSplash splashActivity;

	SplashConfigCallback(IGVaultSplash activity) {
		this.splashActivity = activity;
	}

	@Override
	public void onCompleted(Exception exception, String result) {
		ArrayList<GameInfo> hot = new ArrayList<GameInfo>();
		ArrayList<GameInfo> all = new ArrayList<GameInfo>();
		// A failed request or a reply that does not parse leaves both lists empty.
		if (exception == null && result != null) {
			GameListParser parser = new GameListParser();
			try {
				hot = parser.parseHotGames(result);
				all = parser.parseAllGames(result);
			} catch (JSONException e) {
				// Both lists are reset, since hot may already be filled when parsing the full list
				// fails.
				hot = new ArrayList<GameInfo>();
				all = new ArrayList<GameInfo>();
			}
		}
		splashActivity.app.setHotGames(hot);
		splashActivity.app.setGames(all);
		splashActivity.initUserInfo();
	}

}
