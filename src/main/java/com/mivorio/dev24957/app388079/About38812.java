/*
 * Shows an about screen built from string resources. onCreate fills the name, title and HTML
 * description views and reveals each one only when its string is non-empty. It then shows one
 * image button for each non-empty link string, and each click hands that link to openUrl. Before
 * this, onCreate makes sure texture limits exist, and it finishes by asking AdManager to load an
 * ad into the content ad layout.
 */
package com.mivorio.dev24957.app388079;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class About38812 extends MivorioActivity {

	/**
	 * Static, so every instance of this screen shares one checker; isAdEnabled always asks it with
	 * the key "none".
	 */
	private static MivorioActivity.AdChecker adHelper = new MivorioActivity.AdChecker();

	@Override
	protected final boolean isAdEnabled() {
		return adHelper.hasAds(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "About";
	}

	private int lastState = -1;

	int classIndex = -1;

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.About38812_activity_title);
	}

	@Override
	protected final void inflateContent() {
		setContentView(R.layout.about_us_main);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On ICE_CREAM_SANDWICH and later, a MaxTextureSizeView is added to the content root only
		// while either TextureLimits value is zero or less. Once both are positive it is skipped.
		// Older platforms get a fixed 1024x1024 instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			boolean textureLimits = TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0;
			if (!textureLimits) {
				final ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
				if (contentView != null) {
					MaxTextureSizeView maxTextureSizeView = new MaxTextureSizeView(this);
					contentView.addView(maxTextureSizeView);
				}
			}
		} else {
			TextureLimits.maxWidth = 1024;
			TextureLimits.maxHeight = 1024;
		}

		// -1 means not yet read, so AppSetup.getActivityIndex runs at most once per activity instance.
		if (this.classIndex == -1) {
			this.classIndex = AppSetup.getActivityIndex(this);
		}


		setActivityTitle(R.string.About38812_activity_title);
		// Each text view keeps its layout-defined visibility when its string is empty, and a view
		// missing from the layout is skipped.
		final TextView name = (TextView) findViewById(R.id.name);
		if (name != null) {
			String value = getString(R.string.About38812_name);
			if (!value.equals("")) {
				name.setText(value);
				name.setVisibility(View.VISIBLE);
			}
		}
		final TextView title = (TextView) findViewById(R.id.title);
		if (title != null) {
			String value = getString(R.string.About38812_title);
			if (!value.equals("")) {
				title.setText(value);
				title.setVisibility(View.VISIBLE);
			}
		}
		final TextView description = (TextView) findViewById(R.id.description);
		if (description != null) {
			String value = getString(R.string.About38812_description);
			if (!value.equals("")) {
				// Only the description is parsed as HTML; name and title are set as plain text.
				description.setText(Html.fromHtml(value));
				description.setVisibility(View.VISIBLE);
			}
		}
		// buttonLayout is made visible as soon as any one link string is non-empty. If all five
		// are empty, it keeps its layout visibility and no listeners are set.
		final RelativeLayout buttons = (RelativeLayout) findViewById(R.id.buttonLayout);
		if (buttons != null) {
			final ImageView facebook = (ImageView) findViewById(R.id.aboutUsFacebook);
			if (facebook != null) {
				// Captured as a final local so the click listener opens the value read at creation
				// time.
				final String facebookUrl = getString(R.string.About38812_facebook);
				if (!facebookUrl.equals("")) {
					buttons.setVisibility(View.VISIBLE);
					facebook.setVisibility(View.VISIBLE);
					facebook.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(final View v) {
							openUrl(facebookUrl);
						}
					});
				}
			}
			final ImageView twitter = (ImageView) findViewById(R.id.aboutUsTwitter);
			if (twitter != null) {
				final String twitterUrl = getString(R.string.About38812_twitter);
				if (!twitterUrl.equals("")) {
					buttons.setVisibility(View.VISIBLE);
					twitter.setVisibility(View.VISIBLE);
					twitter.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(final View v) {
							openUrl(twitterUrl);
						}
					});
				}
			}
			final ImageView linkedin = (ImageView) findViewById(R.id.aboutUsLinkedIn);
			if (linkedin != null) {
				final String linkedinUrl = getString(R.string.About38812_linkedin);
				if (!linkedinUrl.equals("")) {
					buttons.setVisibility(View.VISIBLE);
					linkedin.setVisibility(View.VISIBLE);
					linkedin.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(final View v) {
							openUrl(linkedinUrl);
						}
					});
				}
			}
			final ImageView googlePlus = (ImageView) findViewById(R.id.aboutUsGooglePlus);
			if (googlePlus != null) {
				final String googlePlusUrl = getString(R.string.About38812_googleplus);
				if (!googlePlusUrl.equals("")) {
					buttons.setVisibility(View.VISIBLE);
					googlePlus.setVisibility(View.VISIBLE);
					googlePlus.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(final View v) {
							openUrl(googlePlusUrl);
						}
					});
				}
			}
			final ImageView aboutWebsite = (ImageView) findViewById(R.id.aboutUsWebsite);
			if (aboutWebsite != null) {
				final String websiteUrl = getString(R.string.About38812_website);
				if (!websiteUrl.equals("")) {
					buttons.setVisibility(View.VISIBLE);
					aboutWebsite.setVisibility(View.VISIBLE);
					aboutWebsite.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(final View v) {
							openUrl(websiteUrl);
						}
					});
				}
			}
		}

		// findViewById returns null if the layout has no contentAdLayout, and loadAd receives that
		// null as is.
		final LinearLayout layoutToHideIfAdFailsToLoad = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdManager.loadAd(this, layoutToHideIfAdFailsToLoad);

	}

	/**
	 * IntentHelper.isWebUrl picks the route. For a web link, a false result from openWebUrl shows
	 * failed_to_open_url formatted with the link. Any other link goes to IntentHelper.openUrl, and
	 * only ActivityNotFoundException is turned into the no_app_found_to_open_url toast; other
	 * exceptions propagate.
	 */
	public final void openUrl(final String url) {
		if (IntentHelper.isWebUrl(url)) {
			if (!IntentHelper.openWebUrl(this, url)) {
				Toast.makeText(this, getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
			}
		} else {
			try {
				IntentHelper.openUrl(this, url);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * This and the lifecycle, back and menu overrides below only delegate to MivorioActivity.
	 */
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}
}
