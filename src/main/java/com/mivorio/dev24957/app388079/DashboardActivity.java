/*
 * Abstract base for dashboard screens, where subclasses decide whether the action bar is hidden
 * and whether ads appear. onCreate either hides the action bar or finds this class's position in
 * the activity class list, then loads ads. The options menu adds a share item, and other items go
 * to AppSetup before the superclass.
 */
package com.mivorio.dev24957.app388079;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

	/**
	 * Stays -1 when the action bar is hidden or the class is missing from the list.
	 */
	int						classIndex	= -1;
	private ImageView headerImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (hidesActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (classIndex == -1) {
			// determine index of this page
			String[] classList = getActivityClasses();

			String className = getClass().getName();
			int tempIndex = -1;
			String packagePrefix = this.getPackageName() + ".";

			// An entry "X" matches when the class name equals package name plus "." plus "X"; the
			// first match wins.
			for (int i = 0, m = classList.length; i < m; i++) {
				if (className.equals(packagePrefix + classList[i])) {
					tempIndex = i;
					break;
				}
			}
			classIndex = tempIndex;
		}

		if(showsAds()) {
			AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
		}

		// Called whether or not this screen shows ads.
		AdManager.refreshAds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops drawable references so the view no longer holds the images after destroy.
		if(headerImage != null) {
			headerImage.setImageDrawable(null);
			headerImage.setBackgroundDrawable(null);
			headerImage = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected abstract boolean showsAds();
	protected abstract boolean hidesActionBar();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// Added in code after inflation and always shown in the action bar.
		MenuItem share_menu_item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (share_menu_item != null) {
			share_menu_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			share_menu_item.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true so share counts as handled; AppSetup gets the first chance at any other
		// item, then the superclass.
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.share:
				Intent share_intent = IntentHelper.createShareIntent(this);
				startActivity(share_intent);
				break;
			default:
				if (!AppSetup.handleOptionsItem(this, item)) {
					result = super.onOptionsItemSelected(item);
				}
				break;
		}
		return result;
	}
}
