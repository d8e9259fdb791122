/*
 * Robolectric tests of Contact17445: the rows and separators it shows, the intent each row starts,
 * the contacts insert intent from its menu, and the toasts shown when no app responds. contact()
 * fills StringsContact's map of replacement strings and then builds the page, so each call's
 * replacements hold for that page. tap clicks a view and returns what it started.
 */
package com.mivorio.dev24957.app388079;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents.Insert;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

	/** The Contact page with some of its strings replaced. */
	public static class StringsContact extends Contact17445 {
		/**
		 * Static because Robolectric creates the activity itself, so replacements cannot be handed
		 * to an instance; keys are resource ids, values the text to return.
		 */
		static final Map<Integer, String> strings = new HashMap<Integer, String>();
		private Resources resources;

		@Override
		public Resources getResources() {
			if (resources == null) {
				Resources base = super.getResources();
				// Built once and cached; the wrapper shares the base's assets, metrics and
				// configuration, so all other resources resolve as usual.
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						// Only getString(int) is replaced; lookups through other methods, such as
						// getText, still see the original values.
						return strings.containsKey(id) ? strings.get(id) : super.getString(id);
					}
				};
			}
			return resources;
		}
	}

	private static Contact17445 contact(Object... idsAndStrings) {
		// Clears first because the map is static and would otherwise keep replacements from the
		// previous call.
		StringsContact.strings.clear();
		for (int i = 0; i < idsAndStrings.length; i += 2) {
			// Arguments alternate id and text: contact(A, "", B, "x") maps A to the empty string
			// and B to x; an odd count throws ArrayIndexOutOfBoundsException.
			StringsContact.strings.put((Integer) idsAndStrings[i], (String) idsAndStrings[i + 1]);
		}
		return Robolectric.buildActivity(StringsContact.class).setup().get();
	}

	private static Intent tap(Contact17445 contact, int id) {
		contact.findViewById(id).performClick();
		// getNextStartedActivity removes the intent from the queue, so each tap's result is read
		// once; it gives null if the click started nothing.
		return shadowOf(contact).getNextStartedActivity();
	}

	@Test
	public void showsItsRowsAndEachTapStartsItsIntent() {
		Contact17445 contact = Robolectric.buildActivity(Contact17445.class).setup().get();
		assertEquals("Example Company", ((TextView) contact.findViewById(R.id.title)).getText().toString());
		assertEquals("Mobile", ((TextView) contact.findViewById(R.id.phone2Label)).getText().toString());
		assertEquals(View.GONE, contact.findViewById(R.id.phone3Layout).getVisibility());
		for (int id : new int[] { R.id.phoneSeparator, R.id.emailSeparator, R.id.websiteSeparator, R.id.descriptionSeparator, R.id.description }) {
			assertEquals(View.VISIBLE, contact.findViewById(id).getVisibility());
		}
		// A colour filter on the first phone icon shows that applyIconColor tinted the page's
		// icons.
		assertNotNull(((ImageView) contact.findViewById(R.id.phone1Icon)).getColorFilter());

		Intent dial = tap(contact, R.id.phone2Layout);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The scheme-specific part is the number exactly as given, because dialPhone builds the
		// URI with fromParts.
		assertEquals("+1 555 0101", dial.getData().getSchemeSpecificPart());
		Intent mail = tap(contact, R.id.emailLayout);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@example.com", mail.getDataString());
		assertEquals("https://www.example.com/", tap(contact, R.id.websiteLayout).getDataString());
		// Decoded, the query is the coordinates followed by the title in parentheses, the
		// showMapCoordinates form.
		assertEquals("geo:40.7128,-74.0060?q=40.7128,-74.0060(Example Company)", Uri.decode(tap(contact, R.id.addressLayout).getDataString()));

		// With coordinates and title empty, the page falls back to an address search, and the
		// label becomes the address text itself.
		contact = contact(R.string.Contact17445_address_coordinates, "", R.string.Contact17445_title, "");
		assertEquals("geo:0,0?q=1 Example Street\nSpringfield (1 Example Street\nSpringfield)", Uri.decode(tap(contact, R.id.addressLayout).getDataString()));
	}

	@Test
	public void addContactBuildsTheInsertIntent() {
		Contact17445 contact = Robolectric.buildActivity(Contact17445.class).setup().get();
		MenuBuilder menu = new MenuBuilder(contact);
		contact.onCreateOptionsMenu(menu);
		// The add_contact item exists only after onCreateOptionsMenu has inflated the menu into
		// the MenuBuilder.
		assertTrue(contact.onOptionsItemSelected(menu.findItem(R.id.add_contact)));
		Intent insert = shadowOf(contact).getNextStartedActivity();
		assertEquals(Insert.ACTION, insert.getAction());
		assertEquals("Contact", insert.getStringExtra(Insert.NAME));
		assertEquals("+1 555 0100", insert.getStringExtra(Insert.PHONE));
		// Under the default labels, the first number goes in as work and the second as mobile.
		assertEquals(Phone.TYPE_WORK, insert.getIntExtra(Insert.PHONE_TYPE, -1));
		assertEquals("+1 555 0101", insert.getStringExtra(Insert.SECONDARY_PHONE));
		assertEquals(Phone.TYPE_MOBILE, insert.getIntExtra(Insert.SECONDARY_PHONE_TYPE, -1));
		assertEquals("info@example.com", insert.getStringExtra(Insert.EMAIL));
		assertEquals("1 Example Street\nSpringfield", insert.getStringExtra(Insert.POSTAL));
	}

	@Test
	public void phoneKeyRules() {
		// Replacements: an empty first label, a custom second label, a third number labelled Fax,
		// and a fourth number.
		Contact17445 contact = contact(R.string.Contact17445_phone1_label, "",
				R.string.Contact17445_phone2_label, "Support",
				R.string.Contact17445_phone3, "555 0103", R.string.Contact17445_phone3_label, "Fax",
				R.string.Contact17445_phone4, "555 0104");
		contact.onOptionsItemSelected(new RoboMenuItem(R.id.add_contact));
		Intent insert = shadowOf(contact).getNextStartedActivity();
		// An empty label still gives the work type.
		assertEquals(Phone.TYPE_WORK, insert.getIntExtra(Insert.PHONE_TYPE, -1));
		// A label with no known type goes in as its text, as a string extra rather than a type
		// constant.
		assertEquals("Support", insert.getStringExtra(Insert.SECONDARY_PHONE_TYPE));
		assertEquals("555 0103", insert.getStringExtra(Insert.TERTIARY_PHONE));
		// The label Fax maps to the work fax type.
		assertEquals(Phone.TYPE_FAX_WORK, insert.getIntExtra(Insert.TERTIARY_PHONE_TYPE, -1));

		// With the second number empty, the fourth number moves up to secondary with its Home
		// label as type, and no tertiary phone is sent.
		contact = contact(R.string.Contact17445_phone2, "", R.string.Contact17445_phone4, "555 0104",
				R.string.Contact17445_phone4_label, "Home");
		contact.onOptionsItemSelected(new RoboMenuItem(R.id.add_contact));
		insert = shadowOf(contact).getNextStartedActivity();
		assertEquals("555 0104", insert.getStringExtra(Insert.SECONDARY_PHONE));
		assertEquals(Phone.TYPE_HOME, insert.getIntExtra(Insert.SECONDARY_PHONE_TYPE, -1));
		assertFalse(insert.hasExtra(Insert.TERTIARY_PHONE));
	}

	@Test
	public void iconAndSeparatorRules() {
		// The test expects only the first shown phone row, here the second, to keep its icon. With
		// email, website and address empty, the separator after the phones goes, while the one
		// before the description stays.
		Contact17445 contact = contact(R.string.Contact17445_phone1, "", R.string.Contact17445_phone3, "555 0103",
				R.string.Contact17445_email, "", R.string.Contact17445_website_url, "", R.string.Contact17445_address_text, "");
		assertEquals(View.VISIBLE, contact.findViewById(R.id.phone2Icon).getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.phone3Icon).getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.phoneSeparator).getVisibility());
		assertEquals(View.VISIBLE, contact.findViewById(R.id.descriptionSeparator).getVisibility());

		// With no phone rows left, the phone separator goes; the email separator stays because a
		// website follows, and the website separator goes because no address does.
		contact = contact(R.string.Contact17445_phone1, "", R.string.Contact17445_phone2, "", R.string.Contact17445_address_text, "");
		assertEquals(View.VISIBLE, contact.findViewById(R.id.emailSeparator).getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.websiteSeparator).getVisibility());
		assertEquals(View.GONE, contact.findViewById(R.id.phoneSeparator).getVisibility());

		contact = contact(R.string.Contact17445_phone1, "", R.string.Contact17445_phone2, "", R.string.Contact17445_email, "",
				R.string.Contact17445_website_url, "", R.string.Contact17445_address_text, "");
		// With every row empty, the description stays but loses its separator.
		assertEquals(View.GONE, contact.findViewById(R.id.descriptionSeparator).getVisibility());
		assertEquals(View.VISIBLE, contact.findViewById(R.id.description).getVisibility());
	}

	@Test
	public void toastsWhereNoAppTakesAnIntent() {
		Contact17445 contact = Robolectric.buildActivity(Contact17445.class).setup().get();
		// From here a start needs a registered activity; none is registered, so every start fails.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		int[][] rowsAndToasts = { { R.id.phone1Layout, R.string.dialer_not_available },
				{ R.id.emailLayout, R.string.no_app_found_to_open_url },
				{ R.id.websiteLayout, R.string.no_app_found_to_open_url },
				{ R.id.addressLayout, R.string.no_app_found_to_open_url } };
		for (int[] rowAndToast : rowsAndToasts) {
			// Reset before each click, so the toast read is this row's and not a leftover.
			ShadowToast.reset();
			contact.findViewById(rowAndToast[0]).performClick();
			assertEquals(contact.getString(rowAndToast[1]), ShadowToast.getTextOfLatestToast());
		}
		contact.onOptionsItemSelected(new RoboMenuItem(R.id.add_contact));
		// A failed add-contact start shows its own message, unlike the rows.
		assertEquals(contact.getString(R.string.contacts_app_not_available), ShadowToast.getTextOfLatestToast());
	}
}
