/*
 * Callback that ShakeListener invokes each time it detects a shake.
 */
package com.pelterel.igvault.sharking;

public interface OnShakeListener {
	public void onShake();
}
