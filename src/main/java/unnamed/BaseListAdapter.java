/*
 * Holds the rows and an inflater for subclasses and answers count, item and id from the list;
 * subclasses still supply getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the rows in data; subclasses make the row views with inflater.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List data;
	protected Context context;

	public BaseListAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// data must not be null here.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when rows before them are removed.
		return position;
	}
}
