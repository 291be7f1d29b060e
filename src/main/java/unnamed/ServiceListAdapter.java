package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.igvault.R;
import com.pelterel.igvault.entity.GameService;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * List adapter that shows GameService entries as rows of service name, game name, game id and
 * service id, reusing inflated rows through a ServiceViewHolder on the view tag. A null list
 * counts as empty: the count is 0 and getView returns null.
 */
public class ServiceListAdapter extends BaseAdapter implements FileFilter {

	private LayoutInflater inflater;

	private List list;

	public ServiceListAdapter(Context context, List list) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public GameService getItem(int position) {
		// Items are cast to GameService, so the list must hold only GameService objects or this
		// throws ClassCastException.
		return (GameService) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (list != null) {
			ServiceViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_autocompletetextview, null);
				holder = new ServiceViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textname);
				holder.includeGame = (TextView) convertView
						.findViewById(R.id.includegame);
				holder.gameId = (TextView) convertView.findViewById(R.id.gameid);
				holder.serviceId = (TextView) convertView
						.findViewById(R.id.serviceid);
				convertView.setTag(holder);
			} else {
				holder = (ServiceViewHolder) convertView.getTag();
			}

			holder.name.setText(getItem(position).getServicename());
			holder.includeGame.setText(getItem(position).getGamename());
			// Appending "" turns each id into a String before setText.
			holder.gameId.setText(getItem(position).getGameid() + "");
			holder.serviceId.setText(getItem(position).getServiceid() + "");
		} else {
			convertView = null;
		}

		return convertView;
	}

	@Override
	public boolean accept(File pathname) {
		// Every file is rejected.
		return false;
	}

}
