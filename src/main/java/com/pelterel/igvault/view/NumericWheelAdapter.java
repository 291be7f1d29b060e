/*
 * Shows a range of whole numbers in a wheel, item index i giving minValue + i.
 */
package com.pelterel.igvault.view;

import com.pelterel.igvault.viewtime.AbstractWheelTextAdapter;

/**
 * Wheel adapter of the whole numbers from minValue to maxValue, each a centred text made by the
 * adapter in the wheel's context.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		// No context and no layout ids: plain text views made in the wheel's context.
		super(null, 0, 0);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included: 0 to 59 gives 60 items.
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return Integer.toString(minValue + index);
	}
}
