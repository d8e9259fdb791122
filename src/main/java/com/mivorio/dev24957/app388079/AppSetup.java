/*
 * Static helpers that every page calls. One finds a page's position in its class list by full
 * class name. The other closes the page when the up button is chosen.
 */
package com.mivorio.dev24957.app388079;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Rules that every page shares: its place in the page list and the options items all pages handle.
 */
public final class AppSetup {

	private AppSetup() {
	}

	/**
	 * The index of the activity's class in its getActivityClasses(), or -1 when it is not listed.
	 */
	public static int getActivityIndex(MivorioActivity activity) {
		String[] classList = activity.getActivityClasses();
		String className = activity.getClass().getName();
		// List entries are relative to the package, so each one is prefixed before the full-name
		// compare; a class outside the package never matches.
		String packagePrefix = activity.getPackageName() + ".";
		for (int i = 0; i < classList.length; i++) {
			if (className.equals(packagePrefix + classList[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The up button closes the page, which returns to the one below it; other items are left to the
	 * page.
	 */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}
}
