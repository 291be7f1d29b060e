/*
 * Shows a user's point summary and order rows in a sectioned list with exactly one section. The
 * section header is filled from mapP, and each row from one HashMap in list. Both are taken as
 * given in the constructor and read again on every bind, so changes to them appear the next time
 * the list redraws. Rows and the header reuse a recycled LinearLayout when one is passed in, and
 * inflate a new one only when none is.
 */
package com.pelterel.igvault.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.igvault.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PointSectionAdapter extends SectionAdapter {

	/**
	 * Each element must be a HashMap holding non-null values under order_no, order_goodsname,
	 * order_quantity, order_charactor, redeemed and time, because getItemView calls toString on
	 * every one of these and a missing key throws NullPointerException.
	 */
	private ArrayList list;
	/**
	 * Must hold non-null values under available, total and redeemed, which are read for the
	 * header.
	 */
	private HashMap mapP;
	private Context context;
	private LayoutInflater inflater;

	public PointSectionAdapter(ArrayList list, HashMap mapP, Context context) {
		this.list = list;
		this.mapP = mapP;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only one section exists, so the section argument is ignored and every row comes from the
	 * same list; a null list gives zero rows and no NullPointerException.
	 */
	@Override
	public int getCountForSection(int section) {
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public View getItemView(int section, int position, View view, ViewGroup parent) {

		LinearLayout theView;

		// The cast requires the root of point_item to be a LinearLayout. A recycled view is reused
		// as it is and all five texts are set again, so old values never stay on screen.
		if (view == null) {
			LayoutInflater theInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			theView = (LinearLayout) theInflater.inflate(R.layout.point_item, null);
		} else {
			theView = (LinearLayout) view;
		}

		TextView order_no = (TextView) theView.findViewById(R.id.order_no);
		// The label and the number are joined with ":" and no space, unlike the ": " used in the
		// header.
		order_no.setText(this.context.getString(R.string.order_id) + ":" + ((HashMap) list.get(position)).get("order_no").toString());
		TextView goodsname = (TextView) theView.findViewById(R.id.order_goodsname);
		// Name and quantity are joined with no separator, so a name "Gold" with quantity "100"
		// shows as "Gold100".
		goodsname.setText(((HashMap) list.get(position)).get("order_goodsname").toString() + ((HashMap) list.get(position)).get("order_quantity").toString());
		TextView order_charactor = (TextView) theView.findViewById(R.id.order_charactor);
		order_charactor.setText(((HashMap) list.get(position)).get("order_charactor").toString());
		TextView points = (TextView) theView.findViewById(R.id.redeemed);
		points.setText(((HashMap) list.get(position)).get("redeemed").toString());
		TextView time = (TextView) theView.findViewById(R.id.time);
		time.setText(((HashMap) list.get(position)).get("time").toString());
		return theView;
	}

	/**
	 * A fixed count of 1 means the header is drawn once, above all the rows.
	 */
	@Override
	public int getSectionCount() {
		return 1;
	}

	@Override
	public View getSectionHeaderView(int section, View view, ViewGroup parent) {
		LinearLayout theView;
		if (view == null) {
			LayoutInflater theInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			theView = (LinearLayout) theInflater.inflate(R.layout.point_item2, null);
		} else {
			theView = (LinearLayout) view;
		}
		TextView available = (TextView) theView.findViewById(R.id.point_available);
		available.setText(this.context.getString(R.string.available) + ": " + mapP.get("available").toString());
		TextView point_total = (TextView) theView.findViewById(R.id.point_total);
		point_total.setText(this.context.getString(R.string.total) + ": " + mapP.get("total").toString());
		TextView point_redeemed = (TextView) theView.findViewById(R.id.point_redeemed);
		point_redeemed.setText(this.context.getString(R.string.redeemed) + ": " + mapP.get("redeemed").toString());
		return theView;
	}

}
