/*
 * Shows the adapter's items as a vertical wheel. The items near the current one are built into an
 * unattached LinearLayout, measured and laid out by hand, and drawn shifted so the current item
 * sits in the centre, moved by scrollingOffset. Moves arrive as doScroll deltas, which change the
 * current item whenever the offset passes half an item, so currentItem and scrollingOffset
 * together give the position; firstItem and itemsInvalid tell onDraw when the built views no
 * longer match.
 */
package com.pelterel.igvault.viewtime;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items. The current item is the one centred in the view; a
 * drag or fling moves the items through WheelScroller, and when the move ends the nearest item
 * is settled in the centre. The item views come from the adapter and are drawn, stacked, from a
 * layout of their own; a band with two lines marks the centre.
 */
public class WheelView extends View {
	/** Items the wheel asks room for when its height is left to it */
	private static final int DEF_VISIBLE_ITEMS = 5;

	/** Band behind the centred item and the lines at its edges */
	private static final int CENTER_BAND_COLOR = 0x2200A0E0;
	private static final int CENTER_LINE_COLOR = 0xFF8A8A8A;

	/**
	 * Always within the items when any exist: setCurrentItem wraps or refuses other indexes.
	 */
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * 0 means not measured yet; read through getItemHeight, which measures on demand.
	 */
	private int itemHeight = 0;

	/** When set, the first item follows the last one */
	protected boolean isCyclic = false;

	protected WheelScroller scroller;
	boolean isScrollingPerformed;
	/** How far (pixels) the items stand below their place with the current item centred */
	protected int scrollingOffset;

	private WheelViewAdapter viewAdapter;
	/**
	 * One observer object, so the same one can be unregistered when the adapter changes.
	 */
	private final DataSetObserver dataObserver = new WheelDataSetObserver(this);

	/** The item views from firstItem on, top to bottom; drawn, never attached */
	private final LinearLayout itemsLayout;
	private int firstItem;
	private boolean itemsInvalid = true;
	/**
	 * Views taken out of itemsLayout, handed back to the adapter as convertViews and kept until
	 * invalidateWheel(true).
	 */
	private final List<View> recycledItems = new LinkedList<View>();

	private final Paint bandPaint = new Paint();
	private final Paint linePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new WheelScroller(context, new WheelScrollingListener(this));
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		bandPaint.setColor(CENTER_BAND_COLOR);
		linePaint.setColor(CENTER_LINE_COLOR);
		// At least 1 px and one dp where the density is higher: 2 px at density 2.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	public WheelView(Context context) {
		this(context, null);
	}

	/**
	 * Sets how many items the wheel asks room for when its height is not fixed.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/**
	 * Shows the items of adapter, and follows its data-set changes.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter may differ in item size, so the caches and the measured height are
		// dropped.
		invalidateWheel(true);
	}

	/**
	 * Returns the index of the centred item.
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Centres the item index at once, and tells the changing listeners. On a cyclic wheel any
	 * index is taken round the items; otherwise an index outside them is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		// With no items nothing changes, even on a cyclic wheel, since wrapping would divide by
		// zero.
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// With 12 items, -1 becomes 11 and 13 becomes 1.
			index = wrap(index, count);
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			// Zeroed so the new item sits exactly in the centre; doScroll restores its own
			// remainder after calling here.
			scrollingOffset = 0;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * Adds a listener told each time the centred item changes.
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Adds a listener told when a scroll starts and when it has finished.
	 */
	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * Has the item views made again from the adapter; with clearCaches the old views are not
	 * reused, the item height is measured again and the wheel goes back to rest.
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			// Old views are dropped rather than recycled, so views made for another adapter are
			// never reused.
			itemsLayout.removeAllViews();
			recycledItems.clear();
			itemHeight = 0;
			scrollingOffset = 0;
			requestLayout();
		}
		itemsInvalid = true;
		invalidate();
	}

	/**
	 * Moves the items by delta pixels (positive: down, towards the earlier items). The item then
	 * nearest the centre becomes the current one; past the ends of a wheel that is not cyclic
	 * the items just move on.
	 */
	void doScroll(int delta) {
		scrollingOffset += delta;
		int count = itemsCount();
		if (count == 0) {
			invalidate();
			return;
		}
		int height = getItemHeight();
		// passed is the number of items the offset covers, rounded: with 40 px items, current item
		// 3 and offset 50, passed is 1, pos is 2 and 10 px are left.
		int passed = Math.round((float) scrollingOffset / height);
		int pos = currentItem - passed;
		if (isCyclic) {
			pos = wrap(pos, count);
		} else {
			// At the ends passed is cut to the items really passed, so the rest of the offset
			// stays and the items draw beyond the end.
			pos = Math.max(0, Math.min(count - 1, pos));
			passed = currentItem - pos;
		}
		int offset = scrollingOffset - passed * height;
		// This clears scrollingOffset when the item changes, so the remainder is set again after
		// it.
		setCurrentItem(pos);
		scrollingOffset = offset;
		invalidate();
	}

	/**
	 * The height of one item, measured from the first item view.
	 */
	protected int getItemHeight() {
		if (itemHeight == 0 && itemsCount() > 0) {
			// Before the first measure there are no views, so the current item alone is built to
			// be measured.
			if (itemsLayout.getChildCount() == 0) {
				buildItems(currentItem, currentItem);
			}
			measureItems(getWidth() - getPaddingLeft() - getPaddingRight());
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
		// Never 0, so callers can divide by it even with no items.
		return Math.max(itemHeight, 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int width = horizontalPadding;
		itemHeight = 0;
		if (itemsCount() > 0) {
			if (itemsLayout.getChildCount() == 0 || itemsInvalid) {
				// Builds visibleItems around the current item: 5 visible and current item 7 give
				// items 5 to 9.
				buildItems(currentItem - visibleItems / 2, currentItem + visibleItems / 2);
			}
			// First measured at their own width, to find how wide the wheel wants to be.
			measureItems(0);
			width += itemsLayout.getMeasuredWidth();
		}
		width = Math.max(width, getSuggestedMinimumWidth());
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		if (itemsCount() > 0) {
			// Measured again at the chosen width, since a narrower width can change an item's
			// height.
			measureItems(width - horizontalPadding);
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}

		// Room for visibleItems items: 5 items of 40 px with 10 px padding top and bottom ask for
		// 220 px.
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		height = Math.max(height, getSuggestedMinimumHeight());
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Views are rebuilt when the scroll or size needs others, then drawn; the centre band
		// comes after, over them, whenever an item height is known.
		if (itemsCount() > 0) {
			updateItems();
			drawItems(canvas);
		}
		drawCenter(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			// Disabled or empty, the wheel handles touches as a plain view.
			return super.onTouchEvent(event);
		}
		// Once the finger moves, a scrolling parent must not take over the drag.
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return scroller.onTouchEvent(event);
	}

	private int itemsCount() {
		return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
	}

	private static int wrap(int index, int count) {
		return ((index % count) + count) % count;
	}

	/**
	 * Makes the item views of the items that cover the view, when they are not those shown.
	 */
	private void updateItems() {
		int height = getItemHeight();
		// half covers the view or visibleItems, whichever is more, plus one item; shift adds the
		// items the offset has moved past. With 40 px items, a 200 px view, 5 visible and an
		// offset of 50, half is 3 and shift is 2, so items current-5 to current+5 are built.
		int half = Math.max(visibleItems, getHeight() / height) / 2 + 1;
		int shift = Math.abs(scrollingOffset) / height + 1;
		if (buildItems(currentItem - half - shift, currentItem + half + shift)) {
			measureItems(getWidth() - getPaddingLeft() - getPaddingRight());
		}
	}

	/**
	 * Fills itemsLayout with the views of items first to last (reusing the old views); places
	 * outside the items of a wheel that is not cyclic get empty items. Returns false when those
	 * views are already there.
	 */
	private boolean buildItems(int first, int last) {
		// Nothing to do when the same range is built and nothing was invalidated since.
		if (!itemsInvalid && first == firstItem && last - first + 1 == itemsLayout.getChildCount()) {
			return false;
		}
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			// Every old view goes to the recycle list before the new range takes views from its
			// front.
			recycledItems.add(itemsLayout.getChildAt(i));
		}
		itemsLayout.removeAllViews();
		int count = itemsCount();
		for (int index = first; index <= last; index++) {
			View convertView = recycledItems.isEmpty() ? null : recycledItems.remove(0);
			// A cyclic wheel maps any index onto the items; a plain one keeps it, so indexes
			// outside the items give empty views.
			int item = isCyclic ? wrap(index, count) : index;
			View view;
			if (item < 0 || item >= count) {
				view = viewAdapter.getEmptyItem(convertView, itemsLayout);
			} else {
				view = viewAdapter.getItem(item, convertView, itemsLayout);
			}
			itemsLayout.addView(view);
		}
		// May be negative or past the count; drawItems uses it unwrapped.
		firstItem = first;
		itemsInvalid = false;
		return true;
	}

	/**
	 * Measures and lays out the item views at the given width (0 or less: their own width).
	 */
	private void measureItems(int width) {
		int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Laid out by hand because itemsLayout has no parent to do it.
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	/**
	 * Draws the item views with the current item centred, moved by scrollingOffset.
	 */
	private void drawItems(Canvas canvas) {
		int height = getItemHeight();
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		// Puts the current item's view in the middle: a 200 px view, 40 px items, current item 7,
		// firstItem 2 and no offset give top -120, so item 7, at 200 px in the layout, is drawn
		// from 80 to 120.
		float top = getHeight() / 2f + scrollingOffset - height / 2f - (currentItem - firstItem) * height;
		canvas.translate(getPaddingLeft(), top);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Marks the place of the current item.
	 */
	private void drawCenter(Canvas canvas) {
		// Reads the field, not getItemHeight, so nothing is drawn before the items are measured.
		if (itemHeight == 0) {
			return;
		}
		float top = (getHeight() - itemHeight) / 2f;
		float bottom = top + itemHeight;
		canvas.drawRect(0, top, getWidth(), bottom, bandPaint);
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
	}
}
