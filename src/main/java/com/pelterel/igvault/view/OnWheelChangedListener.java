package com.pelterel.igvault.view;

/**
 * Number wheel changed listener: onChanged() is called whenever the centred item changes.
 */
public interface OnWheelChangedListener extends WheelChangedListener {

	/**
	 * @param wheel the wheel whose item changed
	 * @param oldValue the index of the item centred before
	 * @param newValue the index of the item centred now
	 */
	@Override
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
