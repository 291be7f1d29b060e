/*
 * Holds references to the widgets of one item row. These are a top RelativeLayout, an image, name,
 * trade and prive text views, a foot LinearLayout, the item_invoice, item_name, item_quantity,
 * item_second and item_third text views, and six buttons: now, now15, now30, now60, now120 and
 * nowother. Every field is public and also has a plain getter and setter that store and return the
 * same reference, with no checks or copies.
 */
package com.pelterel.igvault.service;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder {

	public RelativeLayout relayouttop;
	public ImageView pic;
	public TextView name;
	public TextView trade;
	public TextView prive;
	public LinearLayout foot;
	public TextView item_invoice;
	public TextView item_name;
	public TextView item_quantity;
	public TextView item_second;
	public TextView item_third;
	public Button now;
	public Button now15;
	public Button now30;
	public Button now60;
	public Button now120;
	public Button nowother;

	/**
	 * Each getter returns the field as last assigned, or null if it was never set.
	 */
	public LinearLayout getFoot() {
		return foot;
	}
	public TextView getItem_invoice() {
		return item_invoice;
	}
	public TextView getItem_name() {
		return item_name;
	}
	public TextView getItem_quantity() {
		return item_quantity;
	}
	public TextView getItem_second() {
		return item_second;
	}
	public TextView getItem_third() {
		return item_third;
	}
	public TextView getName() {
		return name;
	}
	public Button getNow() {
		return now;
	}
	public Button getNow120() {
		return now120;
	}
	public Button getNow15() {
		return now15;
	}
	public Button getNow30() {
		return now30;
	}
	public Button getNow60() {
		return now60;
	}
	public Button getNowother() {
		return nowother;
	}
	public ImageView getPic() {
		return pic;
	}

	public TextView getPrive() {
		return prive;
	}
	public RelativeLayout getRelayouttop() {
		return relayouttop;
	}

	public TextView getTrade() {
		return trade;
	}

	/**
	 * Setters only assign, so any of them can store null.
	 */
	public void setFoot(LinearLayout foot) {
		this.foot = foot;
	}

	public void setItem_invoice(TextView item_invoice) {
		this.item_invoice = item_invoice;
	}

	public void setItem_name(TextView item_name) {
		this.item_name = item_name;
	}

	public void setItem_quantity(TextView item_quantity) {
		this.item_quantity = item_quantity;
	}

	public void setItem_second(TextView item_second) {
		this.item_second = item_second;
	}

	public void setItem_third(TextView item_third) {
		this.item_third = item_third;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public void setNow(Button now) {
		this.now = now;
	}

	public void setNow120(Button now120) {
		this.now120 = now120;
	}

	public void setNow15(Button now15) {
		this.now15 = now15;
	}

	public void setNow30(Button now30) {
		this.now30 = now30;
	}

	public void setNow60(Button now60) {
		this.now60 = now60;
	}

	public void setNowother(Button nowother) {
		this.nowother = nowother;
	}

	public void setPic(ImageView pic) {
		this.pic = pic;
	}

	public void setPrive(TextView prive) {
		this.prive = prive;
	}

	/**
	 * Assigns relayouttop even though the parameter is named relayout.
	 */
	public void setRelayouttop(RelativeLayout relayout) {
		this.relayouttop = relayout;
	}

	public void setTrade(TextView trade) {
		this.trade = trade;
	}
	
	
}
