/*
 * Code-only constructor: it passes a null AttributeSet to the superclass, since no XML supplies
 * attributes here.
 */
package com.mivorio.dev24957.app388079;

import android.content.Context;

/**
 * A MaxTextureSizeLinearLayout made in code, to measure the texture limits on its first draw.
 */
public class MaxTextureSizeView extends MaxTextureSizeLinearLayout {

	public MaxTextureSizeView(Context context) {
		super(context, null);
	}
}
