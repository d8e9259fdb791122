/*
 * Abstract base class for pages. Subclasses supply the class list, ad flag, screen name, title and
 * content. onCreate uses them in a fixed order: content, title, up arrow, then icon tint. Each
 * onStart logs the screen name as an analytics event.
 */
package com.mivorio.dev24957.app388079;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base class of every page: content, title, up arrow, icon tint and the analytics screen report.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	public abstract String[] getActivityClasses();

	protected abstract boolean isAdEnabled();

	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	protected abstract void inflateContent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content comes first, so pages can look their views up right after super.onCreate.
		inflateContent();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The up arrow shows only when the task has an activity below this one; a page started
			// as task root gets none.
			actionBar.setDisplayHomeAsUpEnabled(!isTaskRoot());
		}
		TypedArray attributes = obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
		// Reads the theme's primary text colour, with 0 as the fallback when the theme lacks it;
		// the array is recycled straight after the read.
		int textColor = attributes.getColor(0, 0);
		attributes.recycle();
		applyIconColor(textColor);
	}

	protected void setActivityTitle(int titleId) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleId);
		}
	}

	/**
	 * Tints the page's icons with the theme's text colour; pages without icons leave it empty.
	 */
	protected void applyIconColor(int textColor) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the page, not only on creation, so the screen is logged
		// again each time it comes back.
		com.flurry.android.FlurryAgent.logEvent(getScreenName());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return AppSetup.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Tells whether a page shows ads of the given type.
	 */
	public static class AdChecker {

		public boolean hasAds(MivorioActivity activity, String adType) {
			// The page is not read, so any type other than "none", null included, counts as having
			// ads.
			return !"none".equals(adType);
		}
	}
}
