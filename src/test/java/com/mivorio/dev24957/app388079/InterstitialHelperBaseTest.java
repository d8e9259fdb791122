/*
 * Drives InterstitialHelperBase through a subclass whose ad state each test sets by hand, and
 * counts how often the action given to showAd runs: at once, on onAdClosed, or on onAdDismissed,
 * depending on that state.
 */
package com.mivorio.dev24957.app388079;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {

	private int runs;

	private final Runnable action = new Runnable() {
		@Override
		public void run() {
			runs++;
		}
	};

	private static class Helper extends InterstitialHelperBase {
		int state;
		/**
		 * Stays -1 when loadAd should leave the state alone; any other value becomes the state on
		 * the next loadAd call.
		 */
		int stateAfterLoad = -1;

		@Override
		protected int getAdState() {
			return state;
		}

		@Override
		protected boolean canShowAd(Activity activity) {
			return true;
		}

		@Override
		protected boolean isAdLoaded() {
			return state == AdState.LOADED;
		}

		@Override
		protected boolean loadAd() {
			if (stateAfterLoad != -1) {
				state = stateAfterLoad;
			}
			return true;
		}
	}

	@Test
	public void openOrLoadedRunsThePendingActionOnce() {
		Helper helper = new Helper();
		helper.state = AdState.OPEN;
		helper.stateAfterLoad = AdState.LOADED;
		assertTrue(helper.showAd(action));
		assertEquals(1, runs);
		helper.onAdClosed();
		assertEquals(1, runs);

		helper = new Helper();
		helper.state = AdState.CLOSED;
		helper.stateAfterLoad = AdState.LOADED;
		helper.showAd(action);
		// The count carries on from the first block: a CLOSED ad that loadAd turns LOADED runs the
		// action at once.
		assertEquals(2, runs);
	}

	@Test
	public void closedRunsItOnCloseAndDismissedOnBoth() {
		Helper helper = new Helper();
		helper.state = AdState.CLOSED;
		helper.showAd(action);
		helper.onAdDismissed();
		assertEquals(0, runs);
		helper.onAdClosed();
		assertEquals(1, runs);

		helper.state = AdState.DISMISSED;
		helper.showAd(action);
		assertEquals(1, runs);
		helper.onAdDismissed();
		assertEquals(2, runs);
		helper.showAd(action);
		helper.onAdClosed();
		assertEquals(3, runs);
	}
}
