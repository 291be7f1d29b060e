/*
 * Maps flat list positions to a section and an index by walking the sections each time; every
 * section takes its item count plus one header slot. getView, getItem, getItemId and
 * getItemViewType all go through positionInSection, where -1 means a header.
 */
package com.pelterel.igvault.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over sections: each section is a header row followed by its items. Subclasses
 * give the sections, their items and the two kinds of row; the list positions are worked out
 * here.
 */
public abstract class SectionAdapter extends BaseAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		// Example: sections of 2 and 3 items give (2+1) + (3+1) = 7 rows.
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	/**
	 * The item at position, or null for a section header.
	 */
	@Override
	public Object getItem(int position) {
		int index = positionInSection(position);
		return index < 0 ? null : getItem(sectionForPosition(position), index);
	}

	@Override
	public long getItemId(int position) {
		int index = positionInSection(position);
		return index < 0 ? 0 : getItemId(sectionForPosition(position), index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = sectionForPosition(position);
		int index = positionInSection(position);
		if (index < 0) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, index, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires each view type to be below this count, so TYPE_HEADER and TYPE_ITEM
		// must stay 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return positionInSection(position) < 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	/**
	 * The section whose header or item is at the list position.
	 */
	private int sectionForPosition(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			int size = getCountForSection(section) + 1;
			// With sections of 2 and 3 items and position 5: section 0 spans 0 to 2, so start
			// becomes 3, and 5 < 3 + 4 gives section 1.
			if (position < start + size) {
				return section;
			}
			start += size;
		}
		return -1;
	}

	/**
	 * The index within its section of the item at the list position; -1 for the header.
	 */
	private int positionInSection(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			int size = getCountForSection(section) + 1;
			if (position < start + size) {
				// The header sits at start, so items begin one later: position 5 with start 3
				// gives index 1; a position past the last row falls out of the loop with -1.
				return position - start - 1;
			}
			start += size;
		}
		return -1;
	}
}
