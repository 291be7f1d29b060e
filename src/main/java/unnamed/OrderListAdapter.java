/*
 * Binds order rows from maps whose "obj" key holds a Gson JsonObject. Each row gets a status icon
 * chosen from app_status, the goods name, a quantity line, and a line with the trade mode and
 * character name. Row views are cached in an OrderViewHolder on the view tag.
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

public class OrderListAdapter extends BaseListAdapter {

	public OrderListAdapter(Context context, List<HashMap<String, Object>> data) {

		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.order_unpad_item, null);
			holder = new OrderViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.quantityText = (TextView) convertView.findViewById(R.id.prive);
			holder.tradeModeText = (TextView) convertView.findViewById(R.id.num);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.orders_undelivery_img1);
			holder.extraImage = (ImageView) convertView
					.findViewById(R.id.orders_undelivery_img2);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		JsonObject obj = (JsonObject) ((HashMap) data.get(position)).get("obj");

		// The status is trimmed first, so " unpaid " still matches. "unpaid" and "undeliver" get
		// their own icons, and every other status, including an empty one, shows the finished
		// icon.
		String app_status = obj.get("app_status").getAsString().trim();
		if (app_status.equals("unpaid")) {
			holder.statusImage.setImageResource(R.drawable.icon_unpaid2x);
		} else if (app_status.equals("undeliver")) {
			holder.statusImage.setImageResource(R.drawable.icon_undelivery2x);
		} else {
			holder.statusImage.setImageResource(R.drawable.icon_finished2x);
		}

		// Hidden on every bind, so the second image never shows in this list.
		holder.extraImage.setVisibility(View.GONE);

		holder.name.setText(obj.get("order_goodsname").getAsString());

		 holder.quantityText.setText("Quantity:" + obj.get("order_quantity").getAsString());
		 // Trade mode "Mail" and character "Hero" give "Mail/Character Name:Hero", and quantity 3
		 // gives "Quantity:3".
		 holder.tradeModeText.setText(obj.get("trade_mode").getAsString() + "/Character Name:" +obj.get("order_charactor").getAsString());

		return convertView;
	}

}
