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

	private CustomerAccount info;
	private AgentProfile manager_info;
	private String language;
	// All games, and the games marked hot.
	private ArrayList<GameInfo> arrayList;
	private ArrayList<GameInfo> arrayListhot;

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

	public ArrayList<GameInfo> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<GameInfo> arrayList) {
		this.arrayList = arrayList;
	}

	public ArrayList<GameInfo> getArrayListhot() {
		return arrayListhot;
	}

	public void setArrayListhot(ArrayList<GameInfo> arrayListhot) {
		this.arrayListhot = arrayListhot;
	}

}
