/*
 * Package-visible mutable statics shared by all pages, and set directly by tests.
 */
package com.mivorio.dev24957.app388079;

/**
 * The largest bitmap the device draws, 0 until a MaxTextureSizeLinearLayout has measured it.
 */
public final class TextureLimits {

	static int maxWidth;
	static int maxHeight;

	private TextureLimits() {
	}
}
