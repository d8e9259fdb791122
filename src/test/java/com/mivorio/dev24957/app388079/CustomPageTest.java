/*
 * Robolectric tests of Custompage191044's WebView. They cover the first URL loaded, how its client
 * routes each kind of link, and that the NAVIGATION_PAGE extra cannot leave the asset folder. They
 * also cover refresh, back, geolocation and the download fallback. page() builds the activity with
 * an optional extra, and the tests read its webView field through ShadowWebView.
 */
package com.mivorio.dev24957.app388079;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

	/**
	 * The page's start URL: index.html inside its own asset folder.
	 */
	private static final String INDEX = "file:///android_asset/Custompage191044/index.html";

	private static Custompage191044 page(String navigationPage) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage191044.class);
		intent.putExtra("com.mivorio.dev24957.app388079.NAVIGATION_PAGE", navigationPage);
		return Robolectric.buildActivity(Custompage191044.class, intent).setup().get();
	}

	@Test
	public void loadsItsContentAndRoutesItsLinks() throws Exception {
		Custompage191044 page = page(null);
		ShadowWebView web = shadowOf(page.webView);
		assertEquals(INDEX, web.getLastLoadedUrl());
		InputStream index = page.getAssets().open("Custompage191044/index.html");
		// The \A delimiter makes Scanner return the whole stream as one token.
		String html = new Scanner(index, "UTF-8").useDelimiter("\\A").next();
		for (String link : new String[] { "tel:", "mailto:", "sms:", "https:", "page2.html" }) {
			// Guards the fixture: the bundled page must really contain each kind of link the
			// checks below use.
			assertTrue(link, html.contains("href=\"" + link));
		}
		// Opening and closing page2 proves the local link target exists, since open throws
		// otherwise.
		page.getAssets().open("Custompage191044/page2.html").close();

		WebViewClient client = web.getWebViewClient();
		// Expected routing: tel dials, mailto and https open for viewing, and sms is sent as
		// SENDTO.
		String[][] links = { { "tel:+15550100", Intent.ACTION_DIAL }, { "mailto:info@example.com", Intent.ACTION_VIEW },
				{ "sms:+15550101", Intent.ACTION_SENDTO }, { "https://www.example.com/", Intent.ACTION_VIEW } };
		for (String[] link : links) {
			// true means the WebView does not load the link itself; the started intent carries the
			// link unchanged.
			assertTrue(client.shouldOverrideUrlLoading(page.webView, link[0]));
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(link[1], started.getAction());
			assertEquals(link[0], started.getDataString());
		}
		String page2 = "file:///android_asset/Custompage191044/page2.html";
		// A local asset link is also overridden, but the page loads it into the same WebView and
		// starts no intent.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, page2));
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(page2, web.getLastLoadedUrl());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checking on, nothing takes sms, so the page then loads the link in the
		// WebView itself.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, "sms:+15550101"));
		assertEquals("sms:+15550101", web.getLastLoadedUrl());
	}

	@Test
	public void navigationPageRefusesParentSegments() {
		// Both a plain and a percent-encoded parent segment fall back to the index, while a plain
		// page name is honoured.
		assertEquals(INDEX, shadowOf(page("/../secret.html").webView).getLastLoadedUrl());
		assertEquals(INDEX, shadowOf(page("/%2E%2E/secret.html").webView).getLastLoadedUrl());
		assertEquals("file:///android_asset/Custompage191044/page2.html", shadowOf(page("/page2.html").webView).getLastLoadedUrl());
	}

	@Test
	public void refreshReloadsAndBackGoesThroughHistory() {
		Custompage191044 page = page(null);
		MenuBuilder menu = new MenuBuilder(page);
		page.onCreateOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.refresh).getActionView() instanceof ProgressBar);
		assertTrue(page.onOptionsItemSelected(menu.findItem(R.id.refresh)));
		ShadowWebView web = shadowOf(page.webView);
		// Selecting refresh calls reload exactly once.
		assertEquals(1, web.getReloadInvocations());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		web.setCanGoBack(true);
		// Back is consumed while history exists and steps back once.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, web.getGoBackInvocations());
		web.setCanGoBack(false);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Without history, back no longer calls goBack; its return value is not checked.
		assertEquals(1, web.getGoBackInvocations());
	}

	@Test
	public void geolocationIsDeniedWhileDisabled() {
		Custompage191044 page = page(null);
		// Starts as true, so the assertion proves the callback ran and passed false.
		final boolean[] allowed = { true };
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.com",
				(origin, allow, retain) -> allowed[0] = allow);
		assertFalse(allowed[0]);
	}

	@Test
	public void downloadFallsBackToOpeningTheUrl() throws Exception {
		Custompage191044 page = page(null);
		String url = "https://www.example.com/file.bin";
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Only a browser with a VIEW https filter is registered, so nothing takes the download's
		// type and the page falls back to viewing the URL.
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		IntentFilter webLinks = new IntentFilter(Intent.ACTION_VIEW);
		webLinks.addCategory(Intent.CATEGORY_DEFAULT);
		webLinks.addDataScheme("https");
		shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, webLinks);
		shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", "", "application/x-example", 1);
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(url, opened.getDataString());
		// The fallback carries the URL without the MIME type, so the browser's filter matches it.
		assertNull(opened.getType());
	}
}
