/*
 * Robolectric tests of the About38812 page. They check which texts and social buttons its
 * resources show and that a button opens its URL. They also check that a MaxTextureSizeView is
 * appended to content only while TextureLimits.maxWidth is 0, and how openUrl reports URLs that no
 * app takes.
 */
package com.mivorio.dev24957.app388079;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsTheSetTextsAndButtonsAndOpensAUrl() {
		// Resets the static limit first, because another test may have left a measured value and
		// the last-child check below depends on it.
		TextureLimits.maxWidth = 0;
		About38812 about = Robolectric.buildActivity(About38812.class).setup().get();
		assertEquals("Alex Example", text(about, R.id.name));
		assertEquals("Founder", text(about, R.id.title));
		assertEquals("We make example apps.", text(about, R.id.description).trim());
		assertEquals(View.VISIBLE, about.findViewById(R.id.buttonLayout).getVisibility());
		// Buttons whose links are set must show, and the unset ones below must be GONE.
		int[] set = { R.id.aboutUsFacebook, R.id.aboutUsTwitter, R.id.aboutUsWebsite };
		for (int id : set) {
			assertEquals(View.VISIBLE, about.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, about.findViewById(R.id.aboutUsLinkedIn).getVisibility());
		assertEquals(View.GONE, about.findViewById(R.id.aboutUsGooglePlus).getVisibility());

		about.findViewById(R.id.aboutUsTwitter).performClick();
		Intent opened = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://twitter.example.com/mivorio", opened.getDataString());

		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		// With the width still 0, the page appends the measuring view as content's last child.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof MaxTextureSizeView);
		// Once limits are known, a newly built page skips the measuring view.
		TextureLimits.maxWidth = TextureLimits.maxHeight = 2048;
		about = Robolectric.buildActivity(About38812.class).setup().get();
		content = (ViewGroup) about.findViewById(android.R.id.content);
		assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof MaxTextureSizeView);
	}

	@Test
	public void urlsThatNoAppTakes() {
		About38812 about = Robolectric.buildActivity(About38812.class).setup().get();
		// Without activity checking, Robolectric records every start, so even a market link counts
		// as started.
		about.openUrl("market://details?id=example");
		assertEquals("market://details?id=example", shadowOf(about).getNextStartedActivity().getDataString());

		// From here a start needs an activity that resolves it; none is registered, so both URLs
		// fail and toast, naming the URL for a web link and using the generic string otherwise.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.openUrl("https://www.example.com/");
		assertEquals("Could not open https://www.example.com/", ShadowToast.getTextOfLatestToast());
		about.openUrl("market://details?id=example");
		assertEquals(about.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
	}

	private static String text(About38812 about, int id) {
		TextView view = (TextView) about.findViewById(id);
		assertEquals(View.VISIBLE, view.getVisibility());
		return view.getText().toString();
	}
}
