/*
 * Builds a contact screen from string resources: up to four phone numbers, an email, a website, an
 * address and a description. A field counts as absent when its string is empty, and it is shown
 * only when its string is non-empty and its layout view is found. Tapping a row passes the value
 * to IntentHelper to dial, email, open a browser or show a map. The add-contact menu item builds a
 * Contacts insert intent from the same resources, filling the three phone slots in order and
 * mapping each label to a phone type. applyIconColor tints every row icon with one color.
 */
package com.mivorio.dev24957.app388079;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Contact17445 extends MivorioActivity {

	/**
	 * Static, so one checker instance serves every instance of this screen for as long as the
	 * class stays loaded.
	 */
	private static MivorioActivity.AdChecker adChecker = new MivorioActivity.AdChecker();

	@Override
	protected final boolean isAdEnabled() {
		// Passes the fixed argument "none" to the shared checker and returns its answer unchanged.
		return adChecker.hasAds(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		// The array is read from resources on every call and is not cached here.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Contact";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Contact17445_activity_title);
	}

	@Override
	protected final void inflateContent() {
		// Every view lookup later in this class is null-checked, so a layout that lacks some ids
		// only leaves those rows or icons untouched.
		setContentView(R.layout.contact_us_main);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// -1 means not yet assigned, so the page index is fetched once and reused after that.
		if (classIndex == -1) {
			classIndex = AppSetup.getActivityIndex(this);
		}

		// Uses the same resource that getActivityTitle returns.
		setActivityTitle(R.string.Contact17445_activity_title);

		TextView titleView;
		// The add-contact action reads a different resource for its name, but the address tap
		// handler captures this string as its map label.
		final String title = getString(R.string.Contact17445_title);
		if (title.equals("") == false) {
			titleView = (TextView) findViewById(R.id.title);
			if (titleView != null) {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}
		}

		// Every field is read before any view is touched so the presence flags can decide later
		// which icons and separators to show. This code only ever sets views to VISIBLE and never
		// hides one, so any row not handled here keeps the visibility set in the layout.
		boolean hasPhone;
		final String phone1 = getString(R.string.Contact17445_phone1);
		hasPhone = phone1.equals("") == false;

		final String phone2 = getString(R.string.Contact17445_phone2);
		boolean hasPhone2 = phone2.equals("") == false;

		final String phone3 = getString(R.string.Contact17445_phone3);
		boolean hasPhone3 = phone3.equals("") == false;

		final String phone4 = getString(R.string.Contact17445_phone4);
		boolean hasPhone4 = phone4.equals("") == false;

		boolean hasEmail;
		final String email = getString(R.string.Contact17445_email);
		hasEmail = email.equals("") == false;

		boolean hasWebsite;
		final String website = getString(R.string.Contact17445_website_url);
		hasWebsite = website.equals("") == false;

		boolean hasAddress;
		final String address = getString(R.string.Contact17445_address_text);
		hasAddress = address.equals("") == false;

		boolean hasDescription;
		final String description = getString(R.string.Contact17445_description);
		hasDescription = description.equals("") == false;

		// The row appears only when its layout is found; the number and label text views are
		// optional inside it.
		if (hasPhone) {
			RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.phone1Layout);
			TextView phoneText = (TextView) findViewById(R.id.phone1);
			TextView phoneLabel = (TextView) findViewById(R.id.phone1Label);
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneText != null) {
					phoneText.setText(phone1);
				}
				final String phone1Label = getString(R.string.Contact17445_phone1_label);
				if (phoneLabel != null) {
					phoneLabel.setText(phone1Label);
				}
				// The listener captures the final phone1 string, so a tap always dials the value
				// that was read when the screen was created.
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentHelper.dialPhone(Contact17445.this, phone1);
					}
				});
			}
		}
		if (hasPhone2) {
			RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.phone2Layout);
			TextView phoneText = (TextView) findViewById(R.id.phone2);
			TextView phoneLabel = (TextView) findViewById(R.id.phone2Label);
			ImageView phoneIcon = (ImageView) findViewById(R.id.phone2Icon);
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneText != null) {
					phoneText.setText(phone2);
				}
				final String phoneLabel2 = getString(R.string.Contact17445_phone2_label);
				if (phoneLabel != null) {
					phoneLabel.setText(phoneLabel2);
				}
				// The icon on phones 2 to 4 appears only on the first row that has a number. For
				// example, with phone1 empty and phones 2 and 3 set, phone2's icon shows and
				// phone3's does not. Phone1's icon is never made visible here.
				if (phoneIcon != null) {
					if (hasPhone == false) {
						phoneIcon.setVisibility(View.VISIBLE);
					}
				}
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentHelper.dialPhone(Contact17445.this, phone2);
					}
				});
			}
		}
		if (hasPhone3) {
			RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.phone3Layout);
			TextView phoneText = (TextView) findViewById(R.id.phone3);
			TextView phoneLabel = (TextView) findViewById(R.id.phone3Label);
			ImageView phoneIcon = (ImageView) findViewById(R.id.phone3Icon);
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneText != null) {
					phoneText.setText(phone3);
				}
				final String phoneLabel3 = getString(R.string.Contact17445_phone3_label);
				if (phoneLabel != null) {
					phoneLabel.setText(phoneLabel3);
				}
				if (phoneIcon != null) {
					if (hasPhone == false && hasPhone2 == false) {
						phoneIcon.setVisibility(View.VISIBLE);
					}
				}
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentHelper.dialPhone(Contact17445.this, phone3);
					}
				});
			}
		}
		if (hasPhone4) {
			RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.phone4Layout);
			TextView phoneText = (TextView) findViewById(R.id.phone4);
			TextView phoneLabel = (TextView) findViewById(R.id.phone4Label);
			ImageView phoneIcon = (ImageView) findViewById(R.id.phone4Icon);
			if (phoneLayout != null) {
				phoneLayout.setVisibility(View.VISIBLE);
				if (phoneText != null) {
					phoneText.setText(phone4);
				}
				final String phoneLabel4 = getString(R.string.Contact17445_phone4_label);
				if (phoneLabel != null) {
					phoneLabel.setText(phoneLabel4);
				}
				if (phoneIcon != null) {
					if (hasPhone == false && hasPhone2 == false && hasPhone3 == false) {
						phoneIcon.setVisibility(View.VISIBLE);
					}
				}
				phoneLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentHelper.dialPhone(Contact17445.this, phone4);
					}
				});
			}
		}

		// The phone separator needs at least one phone and at least one of email, website or
		// address below it. A description alone does not bring it up.
		if (hasPhone || hasPhone2 || hasPhone3 || hasPhone4) {
			if (hasEmail || hasWebsite || hasAddress) {
				View phoneSeparator = findViewById(R.id.phoneSeparator);
				if (phoneSeparator != null) {
					phoneSeparator.setVisibility(View.VISIBLE);
				}
			}
		}

		if (hasEmail) {
			RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
			TextView emailText = (TextView) findViewById(R.id.email);
			if (emailLayout != null) {
				emailLayout.setVisibility(View.VISIBLE);
				if (emailText != null) {
					emailText.setText(email);
				}
				emailLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						IntentHelper.sendEmail(Contact17445.this, email, "", "");
					}
				});
				// This separator sits inside the found-layout branch, so if the email layout is
				// missing, no separator appears under email even when a website or address
				// follows.
				if (hasWebsite || hasAddress) {
					View emailSeparator = findViewById(R.id.emailSeparator);
					if (emailSeparator != null) {
						emailSeparator.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		if (hasWebsite) {
			RelativeLayout websiteLayout = (RelativeLayout) findViewById(R.id.websiteLayout);
			TextView websiteText = (TextView) findViewById(R.id.website);
			if (websiteLayout != null) {
				websiteLayout.setVisibility(View.VISIBLE);
				if (websiteText != null) {
					websiteText.setText(website);
				}
				websiteLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Of all the row taps, only this one catches ActivityNotFoundException and
						// shows a short toast when no app can open the URL.
						try {
							IntentHelper.openUrl(Contact17445.this, website);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(Contact17445.this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
					}
				});
				if (hasAddress) {
					View websiteSeparator = findViewById(R.id.websiteSeparator);
					if (websiteSeparator != null) {
						websiteSeparator.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		if (hasAddress) {
			RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
			TextView addressText = (TextView) findViewById(R.id.addressText);
			if (addressLayout != null) {
				addressLayout.setVisibility(View.VISIBLE);
				if (addressText != null) {
					// The address may contain HTML markup and is shown styled here. The map and
					// contact actions use its plain-text form.
					addressText.setText(Html.fromHtml(address));
				}
				// Read once when the screen is created. A non-empty value makes the tap show these
				// coordinates, and the address text is then used only as a fallback label.
				final String coordinates = getString(R.string.Contact17445_address_coordinates);
				addressLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Map label falls back to the plain address text when no title is set
						String label = title;
						if (label.equals("")) {
							label = Html.fromHtml(address).toString();
						}
						if (!coordinates.equals("")) {
							IntentHelper.showMapCoordinates(Contact17445.this, coordinates, label);
						} else {
							IntentHelper.showMapAddress(Contact17445.this, Html.fromHtml(address).toString(), label);
						}
					}
				});
			}
		}

		if (hasDescription) {
			TextView descriptionText = (TextView) findViewById(R.id.description);
			View descriptionSeparator = findViewById(R.id.descriptionSeparator);
			// Shown only when at least one section above the description is present, so the
			// separator never sits at the top of the content.
			if (hasPhone || hasPhone2 || hasPhone3 || hasPhone4 || hasEmail || hasWebsite || hasAddress) {
				if (descriptionSeparator != null) {
					descriptionSeparator.setVisibility(View.VISIBLE);
				}
			}
			if (descriptionText != null) {
				descriptionText.setVisibility(View.VISIBLE);
				descriptionText.setText(Html.fromHtml(description));
			}
		}

		// The ad is requested only after all content views are filled in.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdManager.loadAd(this, adLayout);
	}

	@Override
	protected final void applyIconColor(int textColor) {
		// A color of 0 leaves every icon as it is. SRC_IN keeps each icon's shape and alpha and
		// replaces its colors with textColor.
		if (textColor != 0) {
			ImageView phone1Icon = (ImageView) findViewById(R.id.phone1Icon);
			if (phone1Icon != null) {
				phone1Icon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			ImageView phone2Icon = (ImageView) findViewById(R.id.phone2Icon);
			if (phone2Icon != null) {
				phone2Icon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			ImageView phone3Icon = (ImageView) findViewById(R.id.phone3Icon);
			if (phone3Icon != null) {
				phone3Icon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			ImageView phone4Icon = (ImageView) findViewById(R.id.phone4Icon);
			if (phone4Icon != null) {
				phone4Icon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			ImageView emailIcon = (ImageView) findViewById(R.id.emailIcon);
			if (emailIcon != null) {
				emailIcon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			ImageView websiteIcon = (ImageView) findViewById(R.id.websiteIcon);
			if (websiteIcon != null) {
				websiteIcon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
			ImageView addressIcon = (ImageView) findViewById(R.id.addressIcon);
			if (addressIcon != null) {
				addressIcon.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			}
		}
	}

	/**
	 * Steps through the phone slots in order: "" gives PHONE, PHONE gives SECONDARY_PHONE, and
	 * SECONDARY_PHONE gives TERTIARY_PHONE. Any other input, including TERTIARY_PHONE itself,
	 * gives TERTIARY_PHONE again, so a fourth call would reuse the third slot.
	 */
	private static String getPhoneExtraKey(String lastKey) {
		if (lastKey.equals("")) {
			return ContactsContract.Intents.Insert.PHONE;
		} else if (lastKey.equals(ContactsContract.Intents.Insert.PHONE)) {
			return ContactsContract.Intents.Insert.SECONDARY_PHONE;
		} else if (lastKey.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE)) {
			return ContactsContract.Intents.Insert.TERTIARY_PHONE;
		}
		return ContactsContract.Intents.Insert.TERTIARY_PHONE;
	}

	/**
	 * Follows the same sequence as getPhoneExtraKey for the type extras. Callers advance both
	 * together, so each number and its type stay in matching slots.
	 */
	private static String getPhoneTypeKey(String lastKey) {
		if (lastKey.equals("")) {
			return ContactsContract.Intents.Insert.PHONE_TYPE;
		} else if (lastKey.equals(ContactsContract.Intents.Insert.PHONE_TYPE)) {
			return ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE;
		} else if (lastKey.equals(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE)) {
			return ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
		}
		return ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE;
	}

	/**
	 * Compares the label with the localized work, home, mobile and fax strings. Fax maps to
	 * TYPE_FAX_WORK, and an empty label defaults to TYPE_WORK. Any other non-empty label returns
	 * 0, which tells the caller to pass the label text itself as a custom type.
	 */
	private int getPhoneLabelType(String label) {
		int phoneLabelType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		if (label.equals(getString(R.string.contact_us_phone_label_work))) {
			phoneLabelType = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		} else if (label.equals(getString(R.string.contact_us_phone_label_home))) {
			phoneLabelType = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
		} else if (label.equals(getString(R.string.contact_us_phone_label_mobile))) {
			phoneLabelType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
		} else if (label.equals(getString(R.string.contact_us_phone_label_fax))) {
			phoneLabelType = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
		} else if (label.equals("") == false) {
			phoneLabelType = 0;
		}

		return phoneLabelType;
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
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns the superclass result, so the base class decides whether the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.contact_us_options_menu, menu);
		addContactItem = menu.findItem(R.id.add_contact);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * -1 means unset. onCreate fills it in only while it still holds -1. It has package
	 * visibility, not private.
	 */
	int classIndex = -1;
	private int pendingIndex = -1;
	private MenuItem addContactItem;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean used = true;

		switch (item.getItemId()) {
			case R.id.add_contact: {
				String extraKey = "";
				String typeKey = "";
				// This insert action opens a contact editor pre-filled with the extras below, and
				// nothing is saved until the user confirms.
				Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);

				// The contact's name and company both come from the activity title, not from the
				// on-screen title resource.
				String title = getString(R.string.Contact17445_activity_title);
				if (title.equals("") == false) {
					intent.putExtra(ContactsContract.Intents.Insert.NAME, title);
					intent.putExtra(ContactsContract.Intents.Insert.COMPANY, title);
				}

				// extraKey and typeKey start empty. Each present phone advances both of them one
				// step before writing, so phones that are present fill the slots in order with no
				// gaps.
				int phones = 0;
				String phone1 = getString(R.string.Contact17445_phone1);
				if (phone1.equals("") == false) {
					String phone1Label = getString(R.string.Contact17445_phone1_label);
					extraKey = getPhoneExtraKey(extraKey);
					typeKey = getPhoneTypeKey(typeKey);

					intent.putExtra(extraKey, phone1);
					int phoneLabelType = getPhoneLabelType(phone1Label);
					// When getPhoneLabelType returns 0, the label string goes under the type key
					// instead of a numeric type.
					if (phoneLabelType != 0) {
						intent.putExtra(typeKey, phoneLabelType);
					} else {
						intent.putExtra(typeKey, phone1Label);
					}
					phones++;
				}

				String phone2 = getString(R.string.Contact17445_phone2);
				if (phone2.equals("") == false) {
					String phone2Label = getString(R.string.Contact17445_phone2_label);
					extraKey = getPhoneExtraKey(extraKey);
					typeKey = getPhoneTypeKey(typeKey);

					intent.putExtra(extraKey, phone2);
					int phoneLabelType = getPhoneLabelType(phone2Label);
					if (phoneLabelType != 0) {
						intent.putExtra(typeKey, phoneLabelType);
					} else {
						intent.putExtra(typeKey, phone2Label);
					}
					phones++;
				}

				String phone3 = getString(R.string.Contact17445_phone3);
				if (phone3.equals("") == false) {
					String phone3Label = getString(R.string.Contact17445_phone3_label);
					extraKey = getPhoneExtraKey(extraKey);
					typeKey = getPhoneTypeKey(typeKey);

					intent.putExtra(extraKey, phone3);
					int phoneLabelType = getPhoneLabelType(phone3Label);
					if (phoneLabelType != 0) {
						intent.putExtra(typeKey, phoneLabelType);
					} else {
						intent.putExtra(typeKey, phone3Label);
					}
					phones++;
				}

				// The insert intent only holds three phone numbers
				if (phones < 3) {
					String phone4 = getString(R.string.Contact17445_phone4);
					if (phone4.equals("") == false) {
						String phone4Label = getString(R.string.Contact17445_phone4_label);
						extraKey = getPhoneExtraKey(extraKey);
						typeKey = getPhoneTypeKey(typeKey);

						intent.putExtra(extraKey, phone4);
						int phoneLabelType = getPhoneLabelType(phone4Label);
						if (phoneLabelType != 0) {
							intent.putExtra(typeKey, phoneLabelType);
						} else {
							intent.putExtra(typeKey, phone4Label);
						}
					}
				}

				String email = getString(R.string.Contact17445_email);
				if (email.equals("") == false) {
					intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
					// The email is always tagged as a work address, whatever its content.
					intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
				}

				String address = getString(R.string.Contact17445_address_text);
				if (address.equals("") == false) {
					// HTML markup is stripped so the postal field gets plain text, and the address
					// is tagged as a work address.
					intent.putExtra(ContactsContract.Intents.Insert.POSTAL, Html.fromHtml(address).toString());
					intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
				}

				try {
					// When no app handles the insert action, a toast is shown instead of letting
					// the exception escape.
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.contacts_app_not_available, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				// Any item other than add-contact is passed to the superclass, and its result is
				// returned.
				used = super.onOptionsItemSelected(item);
				break;
		}
		return used;
	}

}
