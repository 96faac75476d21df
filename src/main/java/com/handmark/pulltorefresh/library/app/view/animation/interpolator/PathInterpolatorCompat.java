package com.handmark.pulltorefresh.library.app.view.animation.interpolator;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class PathInterpolatorCompat {

	/**
	 * Cubic Bézier from (0, 0) to (1, 1) with control points (x1, y1) and (x2, y2).
	 */
	public static Interpolator create(float x1, float y1, float x2, float y2) {
		return new PathInterpolator(x1, y1, x2, y2);
	}
}
