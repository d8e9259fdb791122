/*
 * Holds AudioAction, whose only value is Paused.
 */
package com.mivorio.dev24957.app388079;

/**
 * What the audio service broadcasts.
 */
public final class AudioMessages {

	private AudioMessages() {
	}

	public enum AudioAction {
		Paused
	}
}
