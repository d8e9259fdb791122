/*
 * Lazy singleton: the private constructor runs once, when the JVM first initializes Holder.
 */
package com.mivorio.dev24957.app388079;

/**
 * App-wide singleton, created when Holder is first read.
 */
public final class AppManager {

	private AppManager() {
	}

	static final class Holder {
		static final AppManager INSTANCE = new AppManager();
	}
}
