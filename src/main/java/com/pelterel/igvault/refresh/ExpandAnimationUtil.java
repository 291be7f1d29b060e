/*
 * Builds ExpandAnimation instances: for expand it measures the view's natural height before
 * shrinking it to 0, and for collapse it takes the current laid-out height.
 */
package com.pelterel.igvault.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Height animations for the parts of a list row that open and close.
 */
public class ExpandAnimationUtil {

	/**
	 * Returns an animation, for the caller to start on view, that grows view from no height to
	 * its full height (expand true; the view is shown at once with no height), or shrinks it to
	 * nothing and then hides it (expand false).
	 */
	public static Animation expand(View view, boolean expand, int duration) {
		int height;
		if (expand) {
			int width = 0;
			// The width is the parent's inner width, for example 480 - 16 - 16 = 448; if the
			// parent is not yet laid out (width 0), the width is left unspecified.
			if (view.getParent() instanceof View) {
				View parent = (View) view.getParent();
				width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
			}
			view.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height = view.getMeasuredHeight();
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = 0;
			view.setLayoutParams(params);
			view.setVisibility(View.VISIBLE);
		} else {
			// For collapse the view must already be laid out, or getHeight gives 0.
			height = view.getHeight();
		}
		Animation animation = new ExpandAnimation(view, height, expand);
		animation.setDuration(duration);
		return animation;
	}
}
