/*
 * Holds one agent's profile as plain fields that are filled either one at a time through setters
 * or all at once from a Gson JsonObject by setInfo. Each getter returns the stored value
 * unchanged, so a profile read before setInfo has ids 0 and strings null. getInstance does not
 * return this object: it lazily creates and caches a second, empty AgentProfile in the info field
 * of this instance only.
 */
package com.pelterel.igvault.entity;

import com.google.gson.JsonObject;

public class AgentProfile {

	private int id, status;
	private String nickname, avatar_offline;
	private String avatar_online, avatar_leave, status_text, gender;
	private String skype, email, working_start, working_end;
	/**
	 * Nested profile that only getInstance creates; it is an instance field, so each AgentProfile
	 * has its own separate copy.
	 */
	private AgentProfile info;

	public String getAvatar_leave() {
		return avatar_leave;
	}

	public String getAvatar_offline() {
		return avatar_offline;
	}

	public String getAvatar_online() {
		return avatar_online;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public int getId() {
		return id;
	}

	/**
	 * The first call creates an empty profile (id and status 0, strings null), and later calls on
	 * the same object return that same nested profile.
	 */
	public AgentProfile getInstance() {
		if (info == null) {
			info = new AgentProfile();
		}
		return info;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSkype() {
		return skype;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_text() {
		return status_text;
	}

	public String getWorking_end() {
		return working_end;
	}

	public String getWorking_start() {
		return working_start;
	}

	public void setAvatar_leave(String avatar_leave) {
		this.avatar_leave = avatar_leave;
	}

	public void setAvatar_offline(String avatar_offline) {
		this.avatar_offline = avatar_offline;
	}

	public void setAvatar_online(String avatar_online) {
		this.avatar_online = avatar_online;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Reads twelve keys in order, and each must be present: a missing key makes object.get return
	 * null and the call throws a NullPointerException. A JSON null throws from getAsString or
	 * getAsInt. Fields assigned before a failing key keep their new values. Numeric strings are
	 * accepted, so "id":"7" sets id to 7.
	 */
	public void setInfo(JsonObject object) {
		id = object.get("id").getAsInt();
		nickname = object.get("nickname").getAsString();
		avatar_offline = object.get("avatar_offline").getAsString();
		avatar_online = object.get("avatar_online").getAsString();
		avatar_leave = object.get("avatar_leave").getAsString();
		status = object.get("status").getAsInt();
		status_text = object.get("status_text").getAsString();
		gender = object.get("gender").getAsString();
		skype = object.get("skype").getAsString();
		email = object.get("email").getAsString();
		working_start = object.get("working_start").getAsString();
		working_end = object.get("working_end").getAsString();
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSkype(String skype) {
		this.skype = skype;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}

	public void setWorking_end(String working_end) {
		this.working_end = working_end;
	}

	public void setWorking_start(String working_start) {
		this.working_start = working_start;
	}

}
