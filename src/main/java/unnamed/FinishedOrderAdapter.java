/*
 * Binds finished-order rows. Each list entry is a HashMap whose "obj" key holds a Gson JsonObject,
 * and getView copies its goods name, quantity and trade mode into an order_unpad_item row. Row
 * views are cached in a FinishedOrderHolder stored as the view's tag, so the findViewById lookups
 * run once per inflated row, and later binds only reset the text and icons.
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

public class FinishedOrderAdapter extends BaseListAdapter {

	public FinishedOrderAdapter(Context context, List data) {
		super(context, data);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FinishedOrderHolder holder;
		if (convertView == null) {
			// A null parent means the inflated root gets no layout parameters from the list; the
			// row is created only when there is no view to recycle.
			convertView = inflater.inflate(R.layout.order_unpad_item, null);
			holder = new FinishedOrderHolder();
			holder.goodsName = (TextView) convertView.findViewById(R.id.name);
			holder.quantityText = (TextView) convertView.findViewById(R.id.prive);
			holder.tradeModeText = (TextView) convertView.findViewById(R.id.num);
			holder.finishedIcon = (ImageView)convertView.findViewById(R.id.orders_undelivery_img1);
			holder.reorderIcon = (ImageView)convertView.findViewById(R.id.orders_undelivery_img2);
			convertView.setTag(holder);
		} else {
			holder = (FinishedOrderHolder)convertView.getTag();
		}
		// The cast chain throws ClassCastException if an entry is not a HashMap or "obj" is not a
		// JsonObject; a missing field makes get return null, so getAsString then throws.
		JsonObject jsonObj = (JsonObject) ((HashMap) data.get(position)).get("obj");
		holder.goodsName.setText(jsonObj.get("order_goodsname").getAsString());
		holder.quantityText.setText(jsonObj.get("order_quantity").getAsString());
		holder.tradeModeText.setText(jsonObj.get("trade_mode").getAsString());
		// Both icons are set on every bind, so a recycled row never keeps images from an earlier
		// position.
		holder.finishedIcon.setImageResource(R.drawable.icon_finished2x);
		holder.reorderIcon.setImageResource(R.drawable.cell_reorder2x);
		return convertView;
	}

}
