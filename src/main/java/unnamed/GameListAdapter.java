/*
 * Binds each GameInfo to an item_gamename row showing its name and id, and reuses inflated rows
 * through a GameListHolder kept as the view's tag. Item ids are list positions. getView fetches
 * each item through getItem, which casts the raw list entry to GameInfo and throws
 * ClassCastException for anything else.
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

/**
 * Flat list of GameInfo rows using the item_gamename layout. games must not be null, because
 * getCount calls size() on it directly.
 */
public class GameListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public Context context;

	public ArrayList games;

	/**
	 * The inflater is created once from the context and reused for every new row.
	 */
	public GameListAdapter(Context context, ArrayList games) {
		this.context = context;
		this.games = games;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public GameInfo getItem(int position) {
		return (GameInfo) games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameListHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gamename, null);
			holder = new GameListHolder();
			holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.gameRelative);
			holder.gameNameText = (TextView) convertView.findViewById(R.id.gamename);
			holder.gameIdText = (TextView) convertView.findViewById(R.id.gameid);
			convertView.setTag(holder);
		} else {
			holder = (GameListHolder) convertView.getTag();
		}
		holder.gameNameText.setText(getItem(position).getGame_name());
		// The empty-string concatenation makes the id text, so setText treats it as characters
		// rather than as a resource id.
		holder.gameIdText.setText(getItem(position).getGame_id() + "");
		return convertView;
	}

}
