// Stand-in for the analytics SDK, which is not served: it keeps what the app gives it (version,
// settings, key, the screens shown) and logs it. Nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class a {

	private static final String TAG = "Analytics";

	public static String version;
	public static String apiKey;
	public static List<Object> settings = new ArrayList<Object>();
	public static final List<String> screens = new ArrayList<String>();

	private a() {
	}

	/**
	 * Told when an analytics session starts.
	 */
	public interface SessionListener {
		void onSessionStarted();
	}

	/**
	 * The settings the app fills in before it starts the session.
	 */
	public static final class a_2 {
		public static SessionListener a;
		public boolean b = true;
		public int c = 5;
		public long d = 10000;
		public boolean e = true;
		public boolean f = true;
		public boolean g = false;
		public int h = 0;
	}

	public static void a(String appVersion) {
		version = appVersion;
		Log.i(TAG, "version " + appVersion);
	}

	public static void a(SessionListener listener, boolean logEnabled, int logLevel, long sessionMillis, boolean reportCrashes,
			boolean includeBackground, boolean performanceMetrics, int messaging, Context context, String key) {
		settings = Arrays.<Object>asList(logEnabled, logLevel, sessionMillis, reportCrashes, includeBackground, performanceMetrics, messaging);
		apiKey = key;
		Log.i(TAG, "session with key " + key + ", settings " + settings);
		if (listener != null) {
			listener.onSessionStarted();
		}
	}

	public static void reportScreen(String screen) {
		screens.add(screen);
		Log.i(TAG, "screen " + screen);
	}
}
