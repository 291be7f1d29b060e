/*
 * Shows a flat list of GameInfo objects, one item_gamename row each, with the game's name and id.
 * A null games list counts as empty. getView reads each item through getItem, which casts the raw
 * list entry to GameInfo, and it reuses inflated rows through a GameItemHolder kept as the view's
 * tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelterel.igvault.R;
import com.pelterel.igvault.service.GameInfo;

import java.util.ArrayList;

public class GameItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public Context context;
	public ArrayList games;
	public GameItemAdapter(Context context, ArrayList games) {
		this.context = context;
		this.games = games;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null games list yields zero rows instead of a NullPointerException.
		return games == null ? 0 : games.size();
	}

	@Override
	public GameInfo getItem(int position) {
		return (GameInfo) games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position itself, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gamename, null);
			holder = new GameItemHolder();
			holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.gameRelative);
			holder.gameNameText = (TextView) convertView.findViewById(R.id.gamename);
			holder.gameIdText = (TextView) convertView.findViewById(R.id.gameid);
			convertView.setTag(holder);
		} else {
			holder = (GameItemHolder) convertView.getTag();
		}
		holder.gameNameText.setText(getItem(position).getGame_name());
		// Appending "" turns the id into a String; if it were an int passed directly, setText(int)
		// would treat it as a string resource id.
		holder.gameIdText.setText(getItem(position).getGame_id() + "");
		return convertView;
	}
}
