/*
 * Clips the normal ImageView drawing to a circle centred in the padded area.
 */
package com.pelterel.igvault;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its image inside the largest circle its content area holds.
 */
public class CircularImage extends ImageView {
	/**
	 * Kept as a field and reset on each draw, so no new Path is made per frame.
	 */
	private final Path circle = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		// For example, a 100x60 view with padding 10 on every side gives width 80 and height 40,
		// so the circle sits at (50,30) with radius 20.
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight() - top - getPaddingBottom();
		circle.reset();
		circle.addCircle(left + width / 2f, top + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// save and restore bound the clip, so later drawing on this canvas is not clipped.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
