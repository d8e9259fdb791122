/*
 * Reads the display metrics of the context's resources. The shorter side gives a width that stays
 * the same on rotation, and width greater than height marks landscape.
 */
package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display facts that ColumnGridLayoutManager chooses its columns from.
 */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	/**
	 * The width in px that a default span count is made for: the display's shorter side.
	 */
	public static int getBaseWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// On a 1080x1920 screen this returns 1080 whether the device is held upright or rotated.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Columns may change while the display is wider than tall.
	 */
	public static boolean canAdjustColumns(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels > metrics.heightPixels;
	}
}
