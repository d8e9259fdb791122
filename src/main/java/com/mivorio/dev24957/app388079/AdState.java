/*
 * Int constants for an interstitial ad's states, numbered 0 to 3; the class cannot be
 * instantiated.
 */
package com.mivorio.dev24957.app388079;

/**
 * The states of an interstitial ad.
 */
public final class AdState {

	public static final int OPEN = 0;
	public static final int LOADED = 1;
	public static final int CLOSED = 2;
	public static final int DISMISSED = 3;

	private AdState() {
	}
}
