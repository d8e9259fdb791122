/*
 * Writes an info log line tagged Analytics each time the analytics SDK reports that a session has
 * started.
 */
package com.mivorio.dev24957.app388079;

import android.util.Log;

/**
 * The analytics listener that MivorioApplication hands to the analytics SDK: it logs each session
 * start.
 */
public class AnalyticsListener implements com.flurry.android.FlurryAgentListener {

	@Override
	public void onSessionStarted() {
		Log.i("Analytics", "session started");
	}
}
