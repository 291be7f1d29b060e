/*
 * Handles the banner request's JSON reply: each entry of the "banner" array becomes a ProductLink
 * in bannerList and gets a freshly inflated page view in viewList, then initViewPager is called
 * with the banner count. A network error or null reply leaves the banners as they were.
 */
package com.pelterel.igvault;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.pelterel.igvault.entity.ProductLink;

class BannerCallback implements FutureCallback<JsonObject> {
	final HomeActivity homeActivity;

	BannerCallback(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void onCompleted(Exception exception, JsonObject result) {
		if (exception == null) {
			if (result != null) {
				JsonArray jsonArray = result.get("banner").getAsJsonArray();
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.size(); i++) {
						// imgnum grows once per banner added, keeping it equal to the number of
						// pages added by this loop.
						homeActivity.imgnum++;
						JsonObject info = (JsonObject) jsonArray.get(i);
						ProductLink pro = new ProductLink();
						pro.setInfo(info);
						homeActivity.bannerList.add(pro);
						View view = homeActivity.inflater.inflate(
								R.layout.home_view_pager1, null);

						homeActivity.viewList.add(view);
					}
					homeActivity.initViewPager(homeActivity.bannerList.size());
				}
			}
		}
	}

}
