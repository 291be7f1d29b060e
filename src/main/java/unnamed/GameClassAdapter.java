/*
 * Feeds an expandable list whose groups are Maps with "class_id" and "class_name" and whose
 * children are Maps with unit name, price, amount, unit and currency. Children come from one
 * shared list: getChild indexes it only by child position, and getChildrenCount returns the same
 * size for every group, so each expanded group shows the same rows. Group and child rows both use
 * GameClassHolder, and each fills only the fields its own layout inflates. Ids are plain
 * positions, and hasStableIds reports false.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.igvault.R;

import java.util.ArrayList;
import java.util.Map;

public class GameClassAdapter extends BaseExpandableListAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList groups;
	private ArrayList children;

	public GameClassAdapter(Context context, ArrayList groups,
			ArrayList children) {
		this.layoutInflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	@Override
	public Map getChild(int groupPosition, int childPosition) {

		// Whichever branch runs, the child is children.get(childPosition); groupPosition plays no
		// part, and an out-of-range position throws IndexOutOfBoundsException.
		if (children.size() > 0) {

			return (Map) children.get(childPosition);
		} else
			return (Map) children.get(childPosition);

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GameClassHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_servername, null);
			holder = new GameClassHolder();
			holder.serverNameText = ((TextView) convertView.findViewById(R.id.servername));
			holder.priceText = ((TextView) convertView.findViewById(R.id.price));
			holder.amountText = ((TextView) convertView.findViewById(R.id.amount));
			holder.unitText = ((TextView) convertView.findViewById(R.id.unit));
			holder.currencyText = ((TextView) convertView.findViewById(R.id.currency));
			convertView.setTag(holder);
		}else{
			holder=(GameClassHolder)convertView.getTag();
		}
		// getChild runs again for each field, and toString is called on each value, so all five
		// keys must be present; a missing key gives null and a NullPointerException.
		holder.serverNameText.setText(getChild(groupPosition, childPosition).get("unit_name").toString());
		holder.priceText.setText(getChild(groupPosition, childPosition).get("price").toString());
		holder.amountText.setText(getChild(groupPosition, childPosition).get("amount").toString());
		holder.unitText.setText(getChild(groupPosition, childPosition).get("unit").toString());
		holder.currencyText.setText(getChild(groupPosition, childPosition).get("currency").toString());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null or empty children list gives 0, so groups expand to nothing; otherwise every
		// group reports the full list size.
		if (children == null || children.size() <= 0) {
			return 0;
		} else
			return children.size();
	}

	@Override
	public Map getGroup(int groupPosition) {
		return (Map) groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GameClassHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_gamename, null);
			holder = new GameClassHolder();
			holder.arrowIcon = ((ImageView) convertView.findViewById(R.id.iv));
			holder.serverNameText = ((TextView) convertView.findViewById(R.id.gamename));
			holder.gameIdText = ((TextView) convertView.findViewById(R.id.gameid));
			convertView.setTag(holder);
		}else{
			holder=(GameClassHolder)convertView.getTag();
		}
		// Concatenating with "" turns class_id into text even when it is a number and prints
		// "null" if the key is missing, whereas class_name's toString would throw.
		holder.gameIdText.setText(getGroup(groupPosition).get("class_id") + "");
		holder.serverNameText.setText(getGroup(groupPosition).get("class_name").toString());

		// The arrow is set from isExpanded on every bind, so recycled group rows never keep a
		// stale arrow.
		if (isExpanded) {
			holder.arrowIcon.setImageResource(R.drawable.member_all_up);
		} else {
			holder.arrowIcon.setImageResource(R.drawable.member_all_down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;

	}
}
