/*
 * Binds unpaid-order rows: each entry is a HashMap whose "obj" JsonObject supplies goods name,
 * quantity, trade mode and character name, shown in an order_unpad_item row with the unpaid icon.
 * Row views are cached in an UnpaidOrderHolder stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelterel.igvault.R;

import java.util.HashMap;
import java.util.List;

public class UnpaidOrderAdapter extends BaseListAdapter {

	public UnpaidOrderAdapter(Context context, List data) {
		super(context, data);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnpaidOrderHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_unpad_item, null);
			holder = new UnpaidOrderHolder();
			holder.goodsName = (TextView) convertView.findViewById(R.id.name);
			holder.quantityText = (TextView) convertView.findViewById(R.id.prive);
			holder.tradeModeText = (TextView) convertView.findViewById(R.id.num);
			holder.unpaidIcon = (ImageView)convertView.findViewById(R.id.orders_undelivery_img1);
			convertView.setTag(holder);
		} else {
			holder = (UnpaidOrderHolder)convertView.getTag();
		}
		// Throws ClassCastException if an entry does not hold a JsonObject under "obj", and
		// NullPointerException if a read field is missing.
		JsonObject jsonObj = (JsonObject) ((HashMap) data.get(position)).get("obj");
		holder.goodsName.setText(jsonObj.get("order_goodsname").getAsString());
		// The labels here are fixed English text rather than resources, e.g. quantity "5" shows
		// "Quantity:5".
		holder.quantityText.setText("Quantity:" + jsonObj.get("order_quantity").getAsString());
		// Joins the trade mode and character name into one line, e.g. "mode/Character Name:hero".
		holder.tradeModeText.setText(jsonObj.get("trade_mode").getAsString() + "/Character Name:" + jsonObj.get("order_charactor").getAsString());
		holder.unpaidIcon.setImageResource(R.drawable.icon_unpaid2x);
		return convertView;
	}

}
