/*
 * Lists undelivered orders from a list of HashMaps, filling an orders_undelivered_item row with
 * goods name, quantity, trade mode, character name and order number. Quantity and character name
 * appear twice, once as plain text and once as HTML with the value inside a colored font tag,
 * which Html.fromHtml renders. A separate map, shared by every row, supplies one price and
 * create-time line, shown only when the map is non-empty. Labels come from string resources on the
 * stored context.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.igvault.R;
import com.pelterel.igvault.service.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class UndeliveredOrderAdapter extends BaseAdapter {
	private Context context;
	private ArrayList list;
	private LayoutInflater inflater;
	/**
	 * Holds the same values for all rows; when it is non-empty, it must contain "price" and
	 * "create_time".
	 */
	private HashMap map;

	public UndeliveredOrderAdapter(Context context, ArrayList list, HashMap map) {
		this.context = context;
		this.list = list;
		this.map = map;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list throws NullPointerException here.
		return list.size();
	}

	@Override
	public HashMap getItem(int position) {
		return (HashMap) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no items, getView returns null before inflating or binding anything.
		if (getCount() == 0) {
			return null;
		}
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.orders_undelivered_item, null);
			holder = new ItemViewHolder();
			holder.relayouttop = (RelativeLayout) convertView.findViewById(R.id.relayouttop);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.prive = (TextView) convertView.findViewById(R.id.prive);
			holder.trade = (TextView) convertView.findViewById(R.id.num);

			holder.pic = (ImageView) convertView.findViewById(R.id.orders_undelivery_img2);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_invoice = (TextView) convertView.findViewById(R.id.item_invoice);
			holder.item_quantity = (TextView) convertView.findViewById(R.id.item_quantity);
			holder.item_second = (TextView) convertView.findViewById(R.id.item_second);
			holder.item_third = (TextView) convertView.findViewById(R.id.item_third);

			holder.foot = (LinearLayout) convertView.findViewById(R.id.footerlinear);
			holder.now = (Button) convertView.findViewById(R.id.now);
			holder.now15 = (Button) convertView.findViewById(R.id.now15);
			holder.now30 = (Button) convertView.findViewById(R.id.now30);
			holder.now60 = (Button) convertView.findViewById(R.id.now60);
			holder.now120 = (Button) convertView.findViewById(R.id.nowother);
			holder.nowother = (Button) convertView.findViewById(R.id.cancle);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Each value is fetched again through getItem and converted with toString, so a missing
		// key throws NullPointerException.
		holder.name.setText(getItem(position).get("order_goodsname").toString());
		holder.prive.setText(context.getString(R.string.quantity) + ":" + getItem(position).get("order_quantity").toString());
		holder.trade.setText(getItem(position).get("trade_mode").toString() + "/" + context.getString(R.string.charactor_name) + ":" + getItem(position).get("order_charactor").toString());

		// Only the value sits inside the font tag, so after Html.fromHtml parses the string only
		// the value is colored, e.g. label:<font color=...>3</font>; values are inserted as they
		// are, so any markup characters in them are parsed as HTML.
		String quantityHtml = context.getString(R.string.quantity) + ":" + "<font color=\"#FC6635\">" + getItem(position).get("order_quantity").toString() + "</font>";
		String tradeHtml = getItem(position).get("trade_mode").toString() + "/" + context.getString(R.string.charactor_name) + ":" + "<font color=\"#FC6635\">" + getItem(position).get("order_charactor").toString() + "</font>";
		holder.item_quantity.setText(Html.fromHtml(quantityHtml));
		holder.item_second.setText(Html.fromHtml(tradeHtml));
		holder.item_name.setText(getItem(position).get("order_goodsname").toString());
		holder.item_invoice.setText(context.getString(R.string.invoice) + ":" + getItem(position).get("order_no").toString());

		// item_third is set only when the map has entries; since the map is the same for every
		// row, each row shows the same price and time.
		if (!map.isEmpty()) {
			String priceHtml = context.getString(R.string.price) + ":" + "<font color=\"#FC6635\">" + map.get("price").toString() + "</font>" + "  " + map.get("create_time").toString();
			holder.item_third.setText(Html.fromHtml(priceHtml));
		}
		return convertView;
	}
}
