/*
 * Drives a view's layout height frame by frame as the Animation runs, between 0 and a height fixed
 * when the animation is made.
 */
package com.pelterel.igvault.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's layout height from 0 to height (expand) or shrinks it from height to 0 and then
 * hides the view. At the end the view's height goes back to wrapping its content.
 */
class ExpandAnimation extends Animation {
	private final View view;
	private final int height;
	private final boolean expand;

	ExpandAnimation(View view, int height, boolean expand) {
		this.view = view;
		this.height = height;
		this.expand = expand;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The last frame hands the height back to WRAP_CONTENT, so later content changes resize
		// the view.
		if (interpolatedTime >= 1f) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (!expand) {
				view.setVisibility(View.GONE);
			}
		} else if (expand) {
			// Example: with height 200 at time 0.25, expand gives 50 and collapse gives 200 - 50 =
			// 150.
			params.height = (int) (height * interpolatedTime);
		} else {
			params.height = height - (int) (height * interpolatedTime);
		}
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
