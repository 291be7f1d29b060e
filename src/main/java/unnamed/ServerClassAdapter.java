/*
 * Feeds an expandable list whose groups are ServerClassInfo objects and whose children are Maps
 * holding unit name, price, amount, unit and currency. Children are one shared list: getChild
 * indexes it only by child position, and getChildrenCount gives its full size for every group.
 * Group rows show the server id and name with an arrow that points right when the group has a
 * class-name map and otherwise follows the expanded state. Both row types share ServerClassHolder,
 * and each fills only the fields its layout inflates.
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
import com.pelterel.igvault.service.ServerClassInfo;

import java.util.ArrayList;
import java.util.Map;

public class ServerClassAdapter extends BaseExpandableListAdapter {
	private LayoutInflater layoutInflater;

	private ArrayList groups;
	private ArrayList children;

	public ServerClassAdapter(Context context, ArrayList groups, ArrayList children) {
		layoutInflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
		// Writes the whole children list to standard output, which on Android goes to the log.
		System.out.println("listArrayList>>>>"+children);
	}


	@Override
	public Map getChild(int groupPosition, int childPosition) {
		// Whichever branch runs, the child is children.get(childPosition), whatever the group
		// position.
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
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ServerClassHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_servername, null);
			holder = new ServerClassHolder();
			holder.serverNameText = (TextView) convertView.findViewById(R.id.servername);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.amountText = (TextView) convertView.findViewById(R.id.amount);
			holder.unitText = (TextView) convertView.findViewById(R.id.unit);
			holder.currencyText = (TextView) convertView.findViewById(R.id.currency);
			convertView.setTag(holder);
		} else {
			holder = (ServerClassHolder) convertView.getTag();
		}
		// Each field calls getChild again and converts its value with toString, so all five keys
		// must be present, or a NullPointerException follows.
		holder.serverNameText.setText(getChild(groupPosition, childPosition).get("unit_name").toString());
		holder.priceText.setText(getChild(groupPosition, childPosition).get("price").toString());
		holder.amountText.setText(getChild(groupPosition, childPosition).get("amount").toString());
		holder.unitText.setText(getChild(groupPosition, childPosition).get("unit").toString());
		holder.currencyText.setText(getChild(groupPosition, childPosition).get("currency").toString());
		// Logs the unit name, looking the child up once more.
		System.out.println("getChild(groupPosition, childPosition)..toString()"+getChild(groupPosition, childPosition).get("unit_name").toString());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null list gives 0, and an empty list also gives 0 through size().
		if (children == null) {
			return 0;
		} else
			return children.size();
	}

	@Override
	public ServerClassInfo getGroup(int groupPosition) {
		// Throws ClassCastException if a group entry is not a ServerClassInfo.
		return (ServerClassInfo) groups.get(groupPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ServerClassHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_gamename, null);
			holder = new ServerClassHolder();
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv);
			holder.serverNameText = (TextView) convertView.findViewById(R.id.gamename);
			holder.gameIdText = (TextView) convertView.findViewById(R.id.gameid);
			convertView.setTag(holder);
		} else {
			holder = (ServerClassHolder) convertView.getTag();
		}
		// Groups with a class-name map ignore isExpanded and always show the right arrow.
		if (getGroup(groupPosition).getClassNameMap() != null) {// 有分类映射时显示右箭头
			holder.arrowIcon.setImageResource(R.drawable.member_all_right);
		} else {
			// For groups without the map, the arrow ends up pointing up when the group is expanded
			// and down when it is collapsed.
			holder.arrowIcon.setImageResource(R.drawable.member_all_down);
			// 根据isExpanded改变控件属性
			if (isExpanded) {// 展开
				holder.arrowIcon.setImageResource(R.drawable.member_all_up);

			} else {// 合并
				holder.arrowIcon.setImageResource(R.drawable.member_all_down);
			}
		}

		// Concatenating with "" turns the server id into text, so setText does not treat it as a
		// resource id.
		holder.gameIdText.setText(getGroup(groupPosition).getServer_id() + "");// id
		holder.serverNameText.setText(getGroup(groupPosition).getServer_name());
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
