/*
 * Builds and starts the implicit intents that pages use, each with its own handling of a missing
 * target app. openUrl lets ActivityNotFoundException through, openWebUrl and handleUrl turn it
 * into false, and the private start shows a short toast instead. Both map methods go through
 * showMap, and canHandleUrl selects the links that handleUrl should receive.
 */
package com.mivorio.dev24957.app388079;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * The intents that the pages start: share, links, calls, mails and maps.
 */
public final class IntentHelper {

	private IntentHelper() {
	}

	/**
	 * A plain-text share of the app's name with its store link, built from the package name.
	 */
	public static Intent createShareIntent(Activity activity) {
		String appName = activity.getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// The text is the app name, a space, then the store page address built from this package
		// id.
		intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		return intent;
	}

	public static boolean isWebUrl(String url) {
		// Only http and https count; file, tel, mailto and other schemes give false.
		return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
	}

	/**
	 * Opens a web URL in another app; false when no app takes it.
	 */
	public static boolean openWebUrl(Context context, String url) {
		try {
			openUrl(context, url);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens any URL in another app; ActivityNotFoundException reaches the caller.
	 */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void dialPhone(Context context, String number) {
		// fromParts keeps the number as the tel URI's opaque part, so spaces and plus signs
		// survive; ACTION_DIAL only fills in the dialer and places no call.
		start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)), R.string.dialer_not_available);
	}

	/**
	 * A mail to the address, with the subject and body when they are not empty.
	 */
	public static void sendEmail(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		if (subject != null && !subject.equals("")) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (body != null && !body.equals("")) {
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}
		start(context, intent, R.string.no_app_found_to_open_url);
	}

	/**
	 * A map at "lat,lng", with the label on its marker.
	 */
	public static void showMapCoordinates(Context context, String coordinates, String label) {
		// For coordinates "40.7,-74.0" and label "Home", the query is 40.7,-74.0(Home), encoded,
		// so a map pins that point under that name.
		showMap(context, "geo:" + coordinates + "?q=" + Uri.encode(coordinates + "(" + label + ")"));
	}

	/**
	 * A map searched for the address text, with the label beside it.
	 */
	public static void showMapAddress(Context context, String address, String label) {
		// Coordinates 0,0 with a q search tell a map app to look the text up; the label follows in
		// parentheses after a space.
		showMap(context, "geo:0,0?q=" + Uri.encode(address + " (" + label + ")"));
	}

	private static void showMap(Context context, String geoUrl) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(geoUrl)), R.string.no_app_found_to_open_url);
	}

	/**
	 * The links that handleUrl takes: sms:, smsto: and intent:. The WebView client checks the other
	 * schemes itself.
	 */
	public static boolean canHandleUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "sms".equals(scheme) || "smsto".equals(scheme) || "intent".equals(scheme);
	}

	/**
	 * Starts the app that a link names; false when none can take it.
	 */
	public static boolean handleUrl(Activity activity, String url) {
		Intent intent;
		// Only intent: links are parsed into a full Intent; sms and smsto links become an
		// ACTION_SENDTO with the link as data.
		if ("intent".equals(Uri.parse(url).getScheme())) {
			try {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
				return false;
			}
			// A web page may only reach apps that take browsable links.
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			// With the explicit component removed, the system chooses the target by action,
			// category and data, not by a class the link names.
			intent.setComponent(null);
		} else {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
		}
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	private static void start(Context context, Intent intent, int failedMessageId) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// A missing app ends in the toast rather than an exception, so callers get no result
			// back.
			Toast.makeText(context, failedMessageId, Toast.LENGTH_SHORT).show();
		}
	}
}
