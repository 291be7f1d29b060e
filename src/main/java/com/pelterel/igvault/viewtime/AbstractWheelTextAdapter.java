/*
 * Turns item texts into wheel item views: getItem and getEmptyItem reuse the wheel's convertView
 * or make a new one, then set its text. The registered DataSetObservers are how a subclass tells
 * the wheels to redraw or rebuild. The item view and its text view are found by the ids given to
 * the constructor, so both must match the layout.
 */
package com.pelterel.igvault.viewtime;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are texts. Each item is the layout itemResource (0: a centred text
 * view made here) with the text put in its view itemTextResource (0: the item view itself is the
 * text view). Subclasses give the count and the texts.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** Text size (sp), colour and top and bottom padding (dp) of the text views made here */
	private static final int DEFAULT_TEXT_SIZE = 24;
	private static final int DEFAULT_TEXT_COLOR = 0xFF1A1A1A;
	private static final int DEFAULT_PADDING = 6;

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/**
	 * Made on the first registration; until then both notify methods do nothing.
	 */
	private List<DataSetObserver> datasetObservers;

	/**
	 * @param context the context the item views are made in (null: the wheel's)
	 * @param itemResource the item layout, or 0 for a plain text view
	 * @param itemTextResource the id of the text view in the item layout, or 0
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	/**
	 * Sets the id of the text view inside the item layout.
	 */
	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * Returns the text of the item index.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A reused view already holds its text view, which is found again and given the new text.
		View view = convertView != null ? convertView : createItemView(parent);
		getTextView(view).setText(getItemText(index));
		return view;
	}

	/**
	 * An item view with no text, standing where the wheel has no item.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// An empty item is the same kind of view as an item, with its text cleared.
		View view = convertView != null ? convertView : createItemView(parent);
		getTextView(view).setText("");
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (datasetObservers == null) {
			datasetObservers = new ArrayList<DataSetObserver>();
		}
		// Nothing stops one observer being added twice; it is then told twice for every notice.
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	/**
	 * Tells the wheels showing this adapter that its items changed.
	 */
	protected void notifyDataChangedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onChanged();
			}
		}
	}

	/**
	 * Tells the wheels showing this adapter to drop its item views and make them again.
	 */
	protected void notifyDataInvalidatedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onInvalidated();
			}
		}
	}

	private View createItemView(ViewGroup parent) {
		// A null context, as NumericWheelAdapter passes, falls back to the wheel's own.
		Context itemContext = context != null ? context : parent.getContext();
		if (itemResourceId == 0) {
			TextView text = new TextView(itemContext);
			float density = itemContext.getResources().getDisplayMetrics().density;
			// Padding in dp turned into pixels: 6 dp at density 2 gives 12 px above and below.
			int padding = (int) (DEFAULT_PADDING * density);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
			text.setTextColor(DEFAULT_TEXT_COLOR);
			// One line, so a long text cannot make an item taller than the rest, since the wheel
			// takes the first item's height for all of them.
			text.setLines(1);
			text.setPadding(0, padding, 0, padding);
			return text;
		}
		// Inflated with the parent for its layout params but not attached; the wheel adds the view
		// itself.
		return LayoutInflater.from(itemContext).inflate(itemResourceId, parent, false);
	}

	private TextView getTextView(View view) {
		// With no text id the item view itself must be a TextView, or the cast fails.
		if (itemTextResourceId == 0) {
			return (TextView) view;
		}
		// The layout must hold a TextView with that id; otherwise findViewById gives null and
		// setText throws.
		return (TextView) view.findViewById(itemTextResourceId);
	}
}
