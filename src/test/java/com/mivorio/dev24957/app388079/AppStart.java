/*
 * This test asserts nothing. It resolves the package's launch intent to its class, builds that
 * activity through setup, and prints its title and each list row to standard output. It throws if
 * the launcher has no view with id list.
 */
package com.mivorio.dev24957.app388079;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric: the manifest's launcher activity, after MivorioApplication.onCreate,
 * and prints the screen's title and the rows it lists. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest, so the same code runs whichever activity is the
		// launcher; asSubclass fails at once on a non-Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(activity.getTitle());
		ListAdapter rows = ((ListView) activity.findViewById(R.id.list)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println("  " + rows.getItem(i));
		}
	}
}
