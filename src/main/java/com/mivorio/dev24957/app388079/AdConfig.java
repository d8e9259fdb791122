/*
 * Holds the AdPosition enum, whose only placement is page content.
 */
package com.mivorio.dev24957.app388079;

/**
 * Ad settings.
 */
public final class AdConfig {

	private AdConfig() {
	}

	/**
	 * Where on a page an ad goes.
	 */
	public enum AdPosition {
		CONTENT
	}
}
