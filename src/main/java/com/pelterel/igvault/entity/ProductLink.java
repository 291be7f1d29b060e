/*
 * Holds a product's name, image URL and detail URL as public fields, which setInfo fills together
 * from a Gson JsonObject.
 */
package com.pelterel.igvault.entity;

import com.google.gson.JsonObject;

public class ProductLink {

	public String detail_url, img_url, name;

	/**
	 * All three keys must be present and non-null, or this throws after partly assigning the
	 * fields.
	 */
	public void setInfo(JsonObject object) {
		this.name = object.get("name").getAsString();
		this.img_url = object.get("img_url").getAsString();
		this.detail_url = object.get("detail_url").getAsString();
	}

}
