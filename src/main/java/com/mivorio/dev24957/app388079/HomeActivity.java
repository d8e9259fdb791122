/*
 * The launcher page builds its rows from the class array, showing each entry's title string in a
 * simple list. A tap starts the class at the same position. Its overrides turn ads off and keep
 * the action bar.
 */
package com.mivorio.dev24957.app388079;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the pages of R.array.activity_000_classes by their titles and opens the one
 * tapped.
 */
public class HomeActivity extends ActionBarListDashboardActivity {

	/**
	 * Shared by every instance; called with the type "none", hasAds returns false, so this page
	 * never shows ads.
	 */
	private static MivorioActivity.AdChecker adChecker = new MivorioActivity.AdChecker();

	@Override
	protected final boolean isAdEnabled() {
		return adChecker.hasAds(this, "none");
	}

	@Override
	protected final boolean showsAds() {
		return isAdEnabled();
	}

	@Override
	protected final boolean hidesActionBar() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Home";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.app_name);
	}

	@Override
	protected final void inflateContent() {
		setContentView(R.layout.dashboard_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] classList = getActivityClasses();
		String[] titles = new String[classList.length];
		for (int i = 0; i < classList.length; i++) {
			// The title is looked up by name, so entry About38812 needs a string named
			// About38812_activity_title; a missing one yields id 0, and getString then throws.
			titles[i] = getString(getResources().getIdentifier(classList[i] + "_activity_title", "string", getPackageName()));
		}
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same array the titles came from, so row i opens the class of
		// entry i, prefixed with the package.
		startActivity(new Intent().setClassName(this, getPackageName() + "." + getActivityClasses()[position]));
	}
}
