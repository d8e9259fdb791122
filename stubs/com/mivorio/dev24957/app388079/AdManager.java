// Stand-in for the ad service, which is not rebuilt here: no ad ever loads, so each ad layout it is
// handed is hidden, and the other calls do nothing.
package com.mivorio.dev24957.app388079;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {

	private AdManager() {
	}

	public static void initialize(Context context) {
	}

	public static void loadAd(MivorioActivity activity, LinearLayout adLayout) {
		loadAd(activity, adLayout, AdConfig.AdPosition.CONTENT);
	}

	/**
	 * The layout may be null, when a page has none.
	 */
	public static void loadAd(MivorioActivity activity, LinearLayout adLayout, AdConfig.AdPosition position) {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}

	public static void refreshAds() {
	}

	public static void onInterstitialHandled() {
	}
}
