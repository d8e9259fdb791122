/*
 * Robolectric tests of the launcher. The manifest must start HomeActivity with the application and
 * analytics set up. Each row must open its page with the right title and index, no content ad and
 * a working up button. Share must build a text intent, and AppSetup's rules must hold on home
 * itself. startHome and startPage build activities from intents, as the system would.
 */
package com.mivorio.dev24957.app388079;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static HomeActivity startHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mivorio.dev24957.app388079");
		// Confirms that the manifest's launcher is HomeActivity, so these tests start the page
		// users see first.
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
	}

	@Test
	public void appStartsThroughItsApplicationWithAnalytics() {
		startHome();
		// Building the activity runs MivorioApplication first, and its statics must return this
		// very application and its resources.
		assertSame(RuntimeEnvironment.getApplication(), MivorioApplication.getAppContext());
		assertSame(RuntimeEnvironment.getApplication().getResources(), MivorioApplication.getAppResources());
		assertTrue(FlurryAgent.isSessionActive());
	}

	@Test
	public void eachRowOpensItsPage() {
		HomeActivity home = startHome();
		assertEquals("Mivorio", home.getSupportActionBar().getTitle());
		ListView list = (ListView) home.findViewById(R.id.list);
		// Row order follows the class array, so row i must open the page whose index is i.
		String[] titles = { "About", "Contact", "Custom Page" };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], list.getAdapter().getItem(i));
			shadowOf(list).performItemClick(i);
			Intent opened = shadowOf(home).getNextStartedActivity();
			MivorioActivity page = startPage(opened);
			assertEquals(titles[i], page.getSupportActionBar().getTitle());
			assertEquals(i, AppSetup.getActivityIndex(page));
			// With ads off, each page's content ad view is hidden.
			assertEquals(View.GONE, page.findViewById(R.id.contentAdLayout).getVisibility());
			// Each page opened over home shows the up arrow, and choosing it finishes the page.
			assertTrue((page.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
			page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void shareStartsATextShare() {
		HomeActivity home = startHome();
		MenuBuilder menu = new MenuBuilder(home);
		home.onCreateOptionsMenu(menu);
		assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.share)));
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Mivorio"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev24957.app388079"));
	}

	@Test
	public void appSetupRules() {
		HomeActivity home = startHome();
		// Home is not in its own class list, so its index is -1, and as task root it has no up
		// arrow.
		assertEquals(-1, AppSetup.getActivityIndex(home));
		assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// Items other than up are left alone, and the page keeps running.
		assertFalse(AppSetup.handleOptionsItem(home, new RoboMenuItem(R.id.share)));
		assertFalse(home.isFinishing());
		assertTrue(AppSetup.handleOptionsItem(home, new RoboMenuItem(android.R.id.home)));
		assertTrue(home.isFinishing());
	}

	@SuppressWarnings("unchecked")
	private static MivorioActivity startPage(Intent intent) {
		try {
			Class<? extends MivorioActivity> type = (Class<? extends MivorioActivity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends MivorioActivity> controller = Robolectric.buildActivity(type, intent);
			// Set before setup, so onCreate sees a page that is not task root, as when opened from
			// home, and shows the up arrow.
			shadowOf(controller.get()).setIsTaskRoot(false);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			// A class name that does not resolve fails the test instead of passing a checked
			// exception up.
			throw new AssertionError(e);
		}
	}
}
