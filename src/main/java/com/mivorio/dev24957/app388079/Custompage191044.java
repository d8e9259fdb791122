/*
 * Shows a web page in a WebView and decides where each link goes. onCreate sets up the WebView
 * (JavaScript, storage, zoom, cookies, downloads) and chooses what to load: an asset page named by
 * the intent extra, then saved state, then a URL from resources. PageWebViewClient sends special
 * schemes to system intents and, while openExternally is set, other non-asset URLs to
 * IntentHelper; its load callbacks also drive the refresh menu item through pageLoading and
 * refreshItem. PageChromeClient answers geolocation prompts, parking the callback and origin in
 * fields that onRequestPermissionsResult later uses and clears. The pause and resume hooks pause
 * the WebView and cookie sync together.
 */
package com.mivorio.dev24957.app388079;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage191044 extends MivorioActivity {

	/**
	 * Request code that onRequestPermissionsResult matches to hand the location answer back to the
	 * stored geolocation callback.
	 */
	private static final int	PERMISSION_LOCATIONS	= 1;

	WebView					webView;
	/**
	 * -1 means not yet resolved; onCreate fills it in from AppSetup only on that first pass.
	 */
	int						classIndex	= -1;

	/**
	 * Static, so a single checker is shared by every instance of this activity.
	 */
	private static MivorioActivity.AdChecker	helper		= new MivorioActivity.AdChecker();

	private int lastIndex = -1;

	@Override
	protected final boolean isAdEnabled() {
		return helper.hasAds(this, "none");
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Custom Page";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Custompage191044_activity_title);
	}

	@Override
	protected final void inflateContent() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (classIndex == -1) {
			classIndex = AppSetup.getActivityIndex(this);
		}

		setActivityTitle(R.string.Custompage191044_activity_title);

		// CookieSyncManager.getInstance() in onPageFinished, onPause and onResume needs this
		// createInstance call to have run first.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient());
		// The chrome client checks the same flag before answering a location prompt.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// The mixed-content mode and the third-party cookie call exist only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives every zoom-related setting, so pinch zoom, overview fitting and wide
		// viewport are on or off together; the on-screen zoom buttons stay hidden either way.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is handed to whatever app views that URL and MIME type; if none exists,
		// IntentHelper.openUrl is the fallback.
		webView.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}

			}
		});

		// getStringExtra returns null when the extra is absent, which is why the check below tests
		// for null as well as empty.
		String pageName = "";
		Intent i = getIntent();
		if (i != null) {
			pageName = i.getStringExtra("com.mivorio.dev24957.app388079.NAVIGATION_PAGE");
		}

		if (pageName != null && !pageName.equals("") && isAssetSubPath(pageName)) {
			String contentPath = "file:///android_asset/Custompage191044" + pageName;
			webView.loadUrl(contentPath);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage191044_webview_content));
		}

		AdManager.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPosition.CONTENT);
	}

	/**
	 * Decodes percent escapes first, so "%2E%2E" also counts as "..", then splits on both / and \;
	 * "/a/../b" gives false and "/a/b.html" gives true.
	 */
	private static boolean isAssetSubPath(String pageName) {
		for (String segment : Uri.decode(pageName).split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the WebView history so restoreState in onCreate can rebuild it after the activity
		// is recreated.
		webView.saveState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// With no pending callback or origin, this case falls through to default and the
			// superclass gets the result.
			case PERMISSION_LOCATIONS: {
				if (geoCallback != null && geoOrigin != null) {
					// An empty grantResults array (an interrupted request) counts as a denial; the
					// fields are cleared afterwards so a later result cannot reuse the callback.
					boolean allow = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
					geoCallback.invoke(geoOrigin, allow, false);
					geoCallback = null;
					geoOrigin = null;
					return;
				}
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * openExternally makes shouldOverrideUrlLoading hand ordinary links outside the app;
	 * pageLoading lets onCreateOptionsMenu start the animation if the menu is built mid-load.
	 */
	private boolean							openExternally		= true;
	private boolean							pageLoading			= false;

	private boolean							geolocationEnabled	= false;
	private boolean							zoomEnabled			= true;

	/**
	 * The pending geolocation request, held while the permission answer is outstanding.
	 */
	private GeolocationPermissions.Callback	geoCallback			= null;
	private String							geoOrigin			= null;

	/**
	 * refreshItem is null until the menu exists, so earlier calls do nothing; onCreateOptionsMenu
	 * catches up using pageLoading.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	private final class PageWebViewClient extends WebViewClient {

		/**
		 * The last URL dispatched, reloaded when a link asks for about:blank.
		 */
		String lastUrl = "";
		
		public PageWebViewClient() {
			super();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pageLoading = true;
			startRefreshAnimation();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			// Flushes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		/**
		 * Returning true means the link was dealt with here and the WebView must not load it on
		 * its own.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;

			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				String scheme = null;
				if (uri != null) {
					scheme = uri.getScheme();
				}

				// IntentHelper gets the first chance; when it handles the URL, no other step runs.
				if (IntentHelper.canHandleUrl(url) && IntentHelper.handleUrl(Custompage191044.this, url)) {
					return true;
				}

				if (scheme != null) {
					// tel: opens the dialer and never places the call; if no dialer exists, a
					// toast is shown and the link still counts as handled.
					if (scheme.equals("tel")) {
						try {
							Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
							startActivity(phoneIntent);
							result = true;
							lastUrl = url;
						} catch (Exception ignored) {
							Toast.makeText(getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT).show();
							result = true;
						}
					} else if (scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market")) {
						try {
							Intent fireIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(fireIntent);
							result = true;
							lastUrl = url;
						} catch (Exception e) {
							view.loadUrl(url);
							lastUrl = url;
							result = true;
						}
					} else if (scheme.equals("vnd.youtube")) {
						try {
							Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(youtubeIntent);
							lastUrl = url;
							result = true;
						} catch (Exception ex) {
							view.loadUrl(url);
							lastUrl = url;
							result = true;
						}
					}
				}
			} 
			
			// Every branch in this block sets result to true, so the block below runs only when
			// openExternally is false; asset URLs always stay in the WebView.
			if (result == false && openExternally) {
				try {
					if (!URLUtil.isAssetUrl(url)) {
						try {
							IntentHelper.openUrl(view.getContext(), url);
							lastUrl = url;
							result = true;
						} catch (ActivityNotFoundException ex) {
							view.loadUrl(url);
							lastUrl = url;
							result = true;
						}
					} else {
						view.loadUrl(url);
						lastUrl = url;
						result = true;
					}
				} catch (Exception ex) {
					view.loadUrl(url);
					lastUrl = url;
					result = true;
				}
			} 
			
			// Reached only when no earlier step claimed the URL.
			if (result == false) {
				if (url.equals("file:///android_asset/webkit/")) {
					// leave the WebView's internal page to the WebView itself
					result = false;
				} else if (url.equals("about:blank")) {
					// load the last page again instead of a blank one
					view.loadUrl(lastUrl);
					result = true;
				} else {
					// otherwise load normally
					view.loadUrl(url);
					lastUrl = url;
					result = true;
				}
			}
			
			return result;
		}
	}

	private final class PageChromeClient extends WebChromeClient {

		public PageChromeClient() {
			super();
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size; for example an estimate of 5 MB gives a 10 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Three outcomes: flag off means deny, permission already held means allow, otherwise
			// store the callback and ask, with the answer delivered later.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Custompage191044.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					geoCallback = callback;
					geoOrigin = origin;
					// OK on the explanation dialog starts the request, while Cancel or dismissing
					// it denies at once; the last invoke argument false means the decision is not
					// retained.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage191044.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
						// Show an expanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage191044.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_LOCATIONS);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							};
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							};
						};

						new android.support.v7.app.AlertDialog.Builder(Custompage191044.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
					} else {
						ActivityCompat.requestPermissions(Custompage191044.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_LOCATIONS);
					}
				} else {
					callback.invoke(origin, true, false);
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}

	}

	/**
	 * Calls a public no-argument WebView method by name through reflection and ignores every
	 * failure, so a missing method is skipped silently.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back walks the WebView history first; only when there is none does the activity handle
		// the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	MenuItem	refreshItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		
		// Kept so the page-load callbacks can expand and collapse it; if a load is already
		// running, the animation starts now.
		refreshItem = menu.findItem(R.id.refresh);
		if(pageLoading) {
			startRefreshAnimation();
		}


		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;

		int itemId = item.getItemId();
		switch (itemId) {

			// Reloads the current page; the item always counts as handled.
			case R.id.refresh:
			if (webView != null) {
				webView.reload();
			}
				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView and stops cookie sync while hidden; onResume reverses both.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
