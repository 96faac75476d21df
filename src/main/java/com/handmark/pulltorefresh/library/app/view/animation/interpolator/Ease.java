/*
 * Supplies a cubic-Bézier ease-in-out interpolator with control points (0.42, 0) and (0.58, 1).
 */
package com.handmark.pulltorefresh.library.app.view.animation.interpolator;

import android.view.animation.Interpolator;

public class Ease {

	public static Interpolator inOut() {

		return PathInterpolatorCompat.create(0.420f, 0.000f, 0.580f, 1.000f);
	}
}
