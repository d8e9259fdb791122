/*
 * Lazy singleton: the private constructor runs once, when the JVM first initializes Holder.
 */
package com.mivorio.dev24957.app388079;

/**
 * App-wide singleton, created when Holder is first read.
 */
public final class AppRegistry {

	private AppRegistry() {
	}

	static final class Holder {
		static final AppRegistry INSTANCE = new AppRegistry();
	}
}
