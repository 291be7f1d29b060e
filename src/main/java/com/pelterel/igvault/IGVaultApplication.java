/*
 * Plain getters and setters with no checks. The values live only in this process and are gone when
 * it ends.
 */
package com.pelterel.igvault;

import android.app.Application;

import com.pelterel.igvault.entity.AgentProfile;
import com.pelterel.igvault.entity.CustomerAccount;
import com.pelterel.igvault.service.GameInfo;

import java.util.ArrayList;

/**
 * Application object shared by every screen: the signed-in account, its manager, the language
 * sent with requests and the game lists the splash loads.
 */
public class IGVaultApplication extends Application {

	/**
	 * Null while signed out; screens also treat an empty token as signed out.
	 */
	private CustomerAccount info;
	/**
	 * The signed-in customer's account manager, which the splash asks for through initManagerInfo.
	 */
	private AgentProfile manager_info;
	/**
	 * Filled from the device locale by the splash when still null, and sent with most requests.
	 */
	private String language;
	// All games, and the games marked hot.
	private ArrayList<GameInfo> games;
	private ArrayList<GameInfo> hotGames;

	public CustomerAccount getInfo() {
		return info;
	}

	public void setInfo(CustomerAccount info) {
		this.info = info;
	}

	public AgentProfile getManager_info() {
		return manager_info;
	}

	public void setManager_info(AgentProfile manager_info) {
		this.manager_info = manager_info;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public ArrayList<GameInfo> getGames() {
		return games;
	}

	public void setGames(ArrayList<GameInfo> games) {
		this.games = games;
	}

	public ArrayList<GameInfo> getHotGames() {
		return hotGames;
	}

	public void setHotGames(ArrayList<GameInfo> hotGames) {
		this.hotGames = hotGames;
	}

}
