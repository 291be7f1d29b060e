/*
 * Holds one game's game_hot string, id, name and server list; DeviceRegistrar.listInfos reads
 * these to produce one GameService per server.
 */
package com.pelterel.igvault.service;

import java.util.ArrayList;

public class GameInfo {
	public String game_hot;
	public int game_id;
	public String game_name;
	/**
	 * Null until set; listInfos iterates it without a check.
	 */
	public ArrayList<ServerClassInfo> server;
	public String getGame_hot() {
		return game_hot;
	}
	public int getGame_id() {
		return game_id;
	}
	public String getGame_name() {
		return game_name;
	}
	public ArrayList<ServerClassInfo> getServer() {
		return server;
	}
	public void setGame_hot(String game_hot) {
		this.game_hot = game_hot;
	}
	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}
	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}
	public void setServer(ArrayList<ServerClassInfo> server) {
		this.server = server;
	}
	
	
}
